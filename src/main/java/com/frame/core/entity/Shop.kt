package com.frame.core.entity

import java.io.Serializable

/**
 * A shop picked as the target of a team coupon: its name, id, platform (the PriceUtils.Platform
 * constant name), link and icon.
 */
class Shop : Serializable {
    var shopName: String? = null
    var shopId: String? = null
    var pltType: String? = null
    var shopUrl: String? = null
    var shopIcon: String? = null
}
