package com.app.mall.ui.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.entity.AllGoodsEntity

/** A JD goods row opens its goods page (by skuId). */
class ConvertJdClickListener(private val item: AllGoodsEntity?) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/mall/JdShopGoodsDetailActivity").withString("id", item?.skuId).navigation()
    }
}
