/*
 * Holds one group-goods item as mutable properties. Text and nested objects start as null, and
 * counters start at 0, so an item built with no data reads as zero counts and missing text.
 */
package com.frame.core.entity

class GroupGoodsListEntity {

    var bannerImgs: String? = null
    var beginTime: String? = null
    var beingOrderNum: Int = 0
    var buyMoney: String? = null
    var cancleOrderNum: Int = 0
    var couponTask: TeamCopItemEntity? = null
    /**
     * This is a Long defaulting to 0, while GroupGoodsNewListEntity types it as String?, so values
     * cannot be copied between the two classes unchanged.
     */
    var couponTaskId: Long = 0
    var createTime: String? = null
    var detailImgs: String? = null
    var endTimes: Int = 0
    var goodsTypeId: String? = null
    var goodsTypeName: String? = null
    /**
     * A mutable list, unlike the read-only List in GroupGoodsNewListEntity, so entries can be
     * added in place.
     */
    var iconList: MutableList<GroupUserIconListEntity>? = null
    /**
     * Nullable but initialised to 0L, so it is null only when something assigns null.
     */
    var id: Long? = 0L
    var isCollect: Int = 0
    var isCoupon: String? = null
    var modelId: String? = null
    var modelName: String? = null
    var noSendOrderNum: String? = null
    var noWinCouponTask: TeamCopItemEntity? = null
    var noWinIsCoupon: String? = null
    var nowIssue: Int = 0
    var orderNum: Int = 0
    var poolName: String? = null
    var poolSn: String? = null
    var price: String? = null
    var redMoney: String? = null
    var redTotalMoney: String? = null
    var ruleRemark: String? = null
    var status: Int = 0
    var total: Int = 0
    var totalMoney: String? = null
    var totalOrderNum: Int = 0
    var win: Int = 0
    var winOrderNum: Int = 0

}
