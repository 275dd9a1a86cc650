/*
 * Mutable holder for an activity record that nests one TenBillionRedEntity; every property has a
 * default, so a no-argument constructor exists.
 */
package com.app.mall.entity

class TenBillionActivityEntity {

    var activityIds: String? = null
    var colour: String? = null
    var endTime: String? = null
    var id: Long = 0L
    var img: String? = null
    var interiorImg: String? = null
    var interiorSlogan: String? = null
    var money: String? = null
    var outsideContent: String? = null
    var outsideIcon: String? = null
    var outsideTitle: String? = null
    var redPack: TenBillionRedEntity? = null
    var startTime: String? = null
    var status: Int = 0
    var taskDesc: String? = null
    var taskDescColour: String? = null
    var title: String? = null
    /**
     * qualified and subsidyType default to 1, while id and status default to 0.
     */
    var qualified: Int = 1
    var subsidyType: Int = 1
}
