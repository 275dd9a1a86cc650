/*
 * Opens the Taobao goods detail route through ARouter with the row's goodsId as extra "id". A null
 * item sends a null id.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.entity.AllGoodsEntity

/** A Taobao goods row opens its goods page. */
class ConvertDtkClickListener(private val item: AllGoodsEntity?) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity").withString("id", item?.goodsId).navigation()
    }
}
