package com.frame.common.constant

/**
 * Material ids of the local-life lists (take-away and in-shop categories).
 */
object BaseConstant {
    const val FSSYWT_ALL = "40786"
    const val FSSYWT_TAKE_AWAY_GOOD_FOOD = "40787"
    const val FSSYWT_TAKE_AWAY_SAVOURY_SNACK = "40788"
    const val FSSYWT_TAKE_AWAY_DESSERT = "40789"
    const val DWSYWT_TAKE_AWAY_AFTERNOON_TEA = "40790"
    const val DWSYWT_TAKE_AWAY_BARBECUE = "40791"
    const val FSSYWT_SHOP_DRINK = "40792"
    const val FSSYWT_SHOP_RESTAURANT = "40793"
}
