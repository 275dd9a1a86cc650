/*
 * Mutable record nested in TenBillionActivityEntity.redPack; every property has a default, and
 * isPop and subsidyType start at 1.
 */
package com.app.mall.entity

class TenBillionRedEntity {
    var endTime: String? = null
    var id: Long = 0L
    var redMoney: String? = null
    var startTime: String? = null
    var subsidyActivityId: String? = null
    var title: String? = null
    var isPop: Int = 1
    var subsidyType: Int = 1
}
