/*
 * List request filters added to RequestListParm; each defaults to an empty string.
 */
package com.frame.core.entity

class CashCopListParm: RequestListParm() {
    var id: String = ""
    var title: String = ""
    var saleMoney: String = ""
    var platform: String = ""
    var orderBy: String = ""
    var useScopeType: String = ""
}
