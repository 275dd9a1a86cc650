/*
 * Matches GroupGoodsListEntity field for field, with the same names, order and defaults, except
 * that couponTaskId is a nullable String and iconList is a read-only List.
 */
package com.frame.core.entity

class GroupGoodsNewListEntity {
    var bannerImgs: String? = null
    var beginTime: String? = null
    var beingOrderNum: Int = 0
    var buyMoney: String? = null
    var cancleOrderNum: Int = 0
    var couponTask: TeamCopItemEntity? = null
    /**
     * Defaults to null, whereas the Long version in GroupGoodsListEntity defaults to 0.
     */
    var couponTaskId: String? = null
    var createTime: String? = null
    var detailImgs: String? = null
    var endTimes: Int = 0
    var goodsTypeId: String? = null
    var goodsTypeName: String? = null
    /**
     * A read-only view, so icons cannot be added through this property; assign a whole new list
     * instead.
     */
    var iconList: List<GroupUserIconListEntity>? = null
    /**
     * Nullable but starts at 0L, the same as in GroupGoodsListEntity.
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
