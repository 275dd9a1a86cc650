/*
 * Adds JD cart and link-routing helpers to ToActivityUtils.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.ui.WebViewActivity
import com.frame.core.entity.ToActivityEntity
import com.google.gson.Gson

/** 京东购物车 */
fun ToActivityUtils.getShoppingCart(activity: Activity) {
    goToJDApp(activity, "https://p.m.jd.com/cart/cart.action")
}

/** 网页链接打开网页，其他按跳转配置（json）打开对应页面 */
fun ToActivityUtils.webViewOrWithgoods(activity: Activity, link: String?) {
    if (link.isNullOrEmpty()) return
    // The prefix check also covers https; such links open in WebViewActivity with an empty title.
    if (link.startsWith("http")) {
        WebViewActivity.create(activity, "", link)
        return
    }
    // Malformed JSON, or JSON that parses to null, opens nothing.
    val entity = try {
        Gson().fromJson(link, ToActivityEntity::class.java)
    } catch (e: Exception) {
        null
    } ?: return
    toActivity(activity, entity)
}
