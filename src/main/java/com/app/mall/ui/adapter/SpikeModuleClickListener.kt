/*
 * Opens the XSQGShopGoodsListActivity route on any tap, without reading the clicked view.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/**
 * @Description: 秒杀点击
 */
object SpikeModuleClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance().build("/mall/XSQGShopGoodsListActivity").navigation()
    }
}
