/*
 * A stateless singleton click handler that opens the HDK goods list screen with no extras.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object MallAdapterGetShakeCoupon1 : View.OnClickListener {
    override fun onClick(p0: View?) {
        ARouter.getInstance().build("/mall/HdkShopGoodsListActivity").navigation()
    }
}
