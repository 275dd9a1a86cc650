/*
 * Opens the HdkShopGoodsListActivity route on any tap, without reading the clicked view.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object ShakeCouponFirstClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance()
            .build("/mall/HdkShopGoodsListActivity")
            .navigation()
    }
}
