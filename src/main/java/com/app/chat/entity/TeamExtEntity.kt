/*
 * Mutable holder for two nullable ids, both starting as empty strings.
 */
package com.app.chat.entity

class TeamExtEntity {
    var placedTopMsgIDKey: String? = ""
    var redPacId: String? = ""
}
