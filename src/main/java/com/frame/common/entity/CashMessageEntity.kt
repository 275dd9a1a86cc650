/*
 * Mutable message record whose string fields start null, while serviceTimeLong is a non-null Long
 * starting at 0.
 */
package com.frame.common.entity

class CashMessageEntity {
    var content: String? = null
    var dateTime: String? = null
    var icon: String? = null
    var money: String? = null
    var name: String? = null
    var serviceTime: String? = null
    var serviceTimeLong: Long = 0
}
