/*
 * Routes a tap on a horizontal product box to a mall screen, chosen by the code string in
 * entity.box.url.android.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.frame.core.entity.ShopUIEntity
import com.frame.core.router.RouterManager

/**
 * @Description: 横版商品区域点击
 */
class HorizontalProductBoxClickListener(
    private val entity: ShopUIEntity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Codes "1" to "4" open fixed screens, and "5" to "7" open a single goods list with a list
        // id and a title. "8", null or any other code does nothing.
        when (entity.box?.url?.android) {
            "1" -> {
                RouterManager.Mall.routerToTMallSuperMarket()
            }
            "2" -> {
                RouterManager.Mall.routerToTMallSpecial()
            }
            "3" -> {
                RouterManager.Mall.routerToJHSGoodsActivity()
            }
            "4" -> {
                RouterManager.Mall.routerToTodayCrazyShoping()
            }
            "5" -> {
                // The configured name is the title when present, otherwise a fixed fallback title
                // is used; code "7" always passes a fixed title.
                RouterManager.Mall.routerToSingleGoodsList(
                    "36",
                    entity.box?.url?.name ?: "每日爆品推荐"
                )
            }
            "6" -> {
                RouterManager.Mall.routerToSingleGoodsList(
                    "37",
                    entity.box?.url?.name ?: "爱你省独家券商品"
                )
            }
            "7" -> {
                RouterManager.Mall.routerToSingleGoodsList(
                    "31",
                    "折上折"
                )
            }
            "8" -> {

            }
        }
    }
}
