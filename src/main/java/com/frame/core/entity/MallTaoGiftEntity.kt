/*
 * Mutable data holder for one gift item, with no behaviour of its own. Every text field starts as
 * null and every Int field starts at 0, so any field a response leaves out reads as null or 0.
 */
package com.frame.core.entity

class MallTaoGiftEntity {

    var goodsId: String? = null
    var taoGiftName: String? = null
    var getNum = 0
    var pastTime: String? = null
    var status = 0
    var createTime: String? = null
    var maxDraw = 0
    var giftNum = 0
    var sendUrl: String? = null
    var packMoney: String? = null
    var rightsId: String? = null
    var sendStatus = 0
    var discountPrice: String? = null
    var serviceTime: String? = null
    var originalPrice: String? = null
    var sendStartTime: String? = null
    var img: String? = null
    var goodsTitle: String? = null
    var id: String? = null
    var type: String? = null
    var service: String? = null
    var tagId: String? = null
}
