/*
 * A smaller shared-goods record that reuses several GroupGoodsListEntity field names, adds
 * orderSn, and nests a GroupShareGoodsCouponEntity instead of a TeamCopItemEntity.
 */
package com.frame.core.entity

class GroupShareGoodsListEntity {
    var bannerImgs: String? = null
    var buyMoney: String? = null
    /**
     * Nullable but starts at 0L.
     */
    var id: Long? = 0L
    var noWinCouponTask: GroupShareGoodsCouponEntity? = null
    var noWinIsCoupon: String? = null
    var orderSn: String? = null
    var poolName: String? = null
    var price: String? = null
    var redMoney: String? = null
    var redTotalMoney: String? = null
    var total: Int = 0
    var win: Int = 0

}
