/*
 * Opens the HDK goods list screen on click. As an object, one shared instance serves every view it
 * is set on.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object MallAdapterGetShakeCoupon2 : View.OnClickListener {
    override fun onClick(p0: View?) {
        ARouter.getInstance().build("/mall/HdkShopGoodsListActivity").navigation()
    }
}
