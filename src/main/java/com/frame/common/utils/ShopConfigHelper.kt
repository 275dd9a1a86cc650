/*
 * Holds shop UI configuration parsed from a JSON array as process-wide state. parseShopConfig
 * fills shopConfigList with every entry and assigns entries with five known type values to the
 * matching fields, which other code reads afterward.
 */
package com.frame.common.utils

import android.text.TextUtils
import com.frame.core.entity.ShopUIEntity
import com.google.gson.Gson
import com.google.gson.JsonParser

object ShopConfigHelper {

    var newGuidConfig: ShopUIEntity? = null
    var shopConfigList: MutableList<ShopUIEntity>? = null //商城的配置信息记录
    var mallBgConfig: ShopUIEntity? = null//商城背景配置
    var shopBgConfig: ShopUIEntity? = null//店铺背景配置
    var searchTopConfig: ShopUIEntity? = null//顶部搜索导航
    var mallTabConfig: ShopUIEntity? = null//商城导航条

    /**
     * 解析商城配置列表
     */
    fun parseShopConfig(dataJson: String?) {
        if (TextUtils.isEmpty(dataJson)) return
        // The old list is emptied in place before parsing, so any caller still holding it sees it
        // empty, even if parsing then throws.
        if (shopConfigList != null) {
            shopConfigList!!.clear()
        }
        // Input that is not a JSON array throws here, after the clear above.
        val je = JsonParser().parse(dataJson)
        val jsonArray = je.asJsonArray
        val list = ArrayList<ShopUIEntity>()
        for (i in 0 until jsonArray.size()) {
            val obj: ShopUIEntity = Gson().fromJson(jsonArray.get(i), ShopUIEntity::class.java)
            list.add(obj)
            // With duplicate types, the last entry wins, and unknown types stay only in the list.
            // Typed fields are never reset, so a type missing from new data keeps its earlier
            // value.
            when (obj.type) {
                "NoviceCourse" -> {
                    newGuidConfig = obj
                }
                "CarouselPictures" -> {
                    mallBgConfig = obj
                }
                "background" -> {
                    shopBgConfig = obj
                }
                "TopSearch" -> {
                    searchTopConfig = obj
                }
                "HeadCategoryBar" -> {
                    mallTabConfig = obj
                }


            }
        }
        shopConfigList = list
    }
}
