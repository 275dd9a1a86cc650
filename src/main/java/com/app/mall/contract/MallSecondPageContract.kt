/*
 * Declares a configurable second-level page contract. fetchConfigData takes a nullable pageCode,
 * and onConfigData receives a title with a ShopUIEntity list. Other callbacks add menu,
 * background, brand and floating-button sections. The presenter also has a read-only toRight flag
 * and two methods that take a nullable LinearLayout.
 */
package com.app.mall.contract

import android.widget.LinearLayout
import com.frame.core.base.BaseContract
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.core.entity.ShopUIEntity

interface MallSecondPageContract {
    interface MallSecondPageView : BaseContract.BaseView {
        fun addSquareMenuView(shopUiItem: ShopUIEntity)

        fun onConfigData(activityTitle: String, configList: List<ShopUIEntity>)

        fun doBackGround(shopUiItem: ShopUIEntity)

        //品牌推荐
        fun doBrandGoods(data: PPJXGoodsEntity?)

        fun doFloatingButton(shopUiItem: ShopUIEntity)
    }

    interface MallSecondPagePresenter : BaseContract.BasePresenter<MallSecondPageView> {
        fun fetchConfigData(pageCode: String?)
        /**
         * A val in an interface, so each implementing presenter must provide its own getter.
         */
        val   toRight: Boolean
        fun   setImageToRight(llBottom: LinearLayout?)
        fun   setImageToLeft(llBottom: LinearLayout?)
    }
}
