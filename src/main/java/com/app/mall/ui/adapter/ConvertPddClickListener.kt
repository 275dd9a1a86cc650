package com.app.mall.ui.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.entity.AllGoodsEntity

/** A PDD goods row opens its goods page (by goods_sign). */
class ConvertPddClickListener(private val item: AllGoodsEntity?) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/mall/PddShopGoodsDetailActivity").withString("id", item?.goods_sign).navigation()
    }
}
