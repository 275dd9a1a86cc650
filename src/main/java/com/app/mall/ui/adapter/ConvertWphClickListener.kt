/*
 * Opens the Vipshop goods detail route through ARouter with the row's goodsId as extra "id". A
 * null item sends a null id.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.entity.AllGoodsEntity

/** A Vipshop goods row opens its goods page. */
class ConvertWphClickListener(private val item: AllGoodsEntity?) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/mall/WphShopGoodsDetailActivity").withString("id", item?.goodsId).navigation()
    }
}
