/*
 * Gathers ids, keys and certificate names for a WeChat mini program and for several phone vendors'
 * services, grouped by vendor, as compile-time strings.
 */
package com.frame.common.constants

/**
 * Every member is a const val, so its value is inlined into callers at compile time; code using it
 * must be rebuilt after a change.
 */
object KeyConstant {

    /**
     * Release and test ids are kept as separate constants, one per environment.
     */
    const val WXMINIPRO_RELEASE = "YOUR_WX_MINIPROGRAM_RELEASE_ID" //用户名称(微信小程序) 正式环境
    const val WXMINIPRO_TEST = "YOUR_WX_MINIPROGRAM_TEST_ID" //用户名称(微信小程序) 测试环境

    /**小米**/
    const val XM_APPID = "YOUR_XIAOMI_APP_ID"
    const val XM_APPKEY = "YOUR_XIAOMI_APP_KEY"
    const val XM_CERTIFICATENAME = "xiaomi_mosavoucher"

    /**华为**/
    const val HW_APPID = "YOUR_HUAWEI_APP_ID"
    const val HW_CERTIFICATENAME = "huawei_mosavoucher"

    /**魅族**/
    const val MZ_APPID = "YOUR_MEIZU_APP_ID"
    const val MZ_APPKEY = "YOUR_MEIZU_APP_KEY"
    const val MZ_CERTIFICATENAME = "fnmz"

    /**OPPO**/
    const val OPPO_APPID = "YOUR_OPPO_APP_ID"
    const val OPPO_APPKEY = "YOUR_OPPO_APP_KEY"
    const val OPPO_APPSERCET = "YOUR_OPPO_APP_SECRET"
    const val OPPO_CERTIFICATENAME = "oppo_mosavoucher"

    /**VIVO**/
    const val VIVO_APPID = "YOUR_VIVO_APP_ID"
    const val VIVO_CERTIFICATENAME = "vivo_mosavoucher"
}
