/*
 * Maps the code string in entity.box.url.android to a mall screen when the view is clicked. Codes
 * 1 to 4 open fixed screens, and 5 to 7 open a single-goods list with a list id and a title. Code
 * 8, any other value or a null chain does nothing.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.app.mall.R
import com.frame.core.base.BaseApp
import com.frame.core.entity.ShopUIEntity
import com.frame.core.router.RouterManager

class MallAdapterGetHorizontalProductList2(private var entity: ShopUIEntity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (entity?.box?.url?.android) {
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
                //今日疯抢
                RouterManager.Mall.routerToTodayCrazyShoping()
            }
            "5" -> {
                // Uses the configured url name as the title when it is present, and a fixed
                // default otherwise.
                RouterManager.Mall.routerToSingleGoodsList("36", entity?.box?.url?.name
                        ?: "每日爆品推荐")
            }
            "6" -> {
                RouterManager.Mall.routerToSingleGoodsList("37",
                        entity?.box?.url?.name
                                ?: (BaseApp.Companion.getInstance().getString(R.string.app_name) + "独家券商品"))
            }
            "7" -> {
                // Code 7 always uses a fixed title and ignores the url name.
                RouterManager.Mall.routerToSingleGoodsList("31", "折上折")
            }
            "8" -> {
            }
        }
    }
}
