package com.frame.common.entity

/**
 * The reply of the shop link conversion: the converted links (JD click URL, Taobao shop link,
 * Suning links) in data, or the Vipshop goods in dataWph.
 */
class ShopSuperChainEntity {
    var data: ShopLinks? = null
    var dataWph: WphGoodsEntity? = null

    class ShopLinks {
        var clickURL: String? = null
        var shopLinks: String? = null
        var snUrl: String? = null
        var wapExtendUrl: String? = null
    }
}
