/*
 * Holds a nullable list of InviteUserEntity records, null until assigned.
 */
package com.app.mine.entity

class InviteUserResponeEntity {
    var list: List<InviteUserEntity>? = null
}
