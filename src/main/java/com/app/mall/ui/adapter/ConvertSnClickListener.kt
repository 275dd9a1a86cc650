package com.app.mall.ui.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.entity.AllGoodsEntity

/** A Suning goods row opens its goods page (commodity code and supplier code). */
class ConvertSnClickListener(private val item: AllGoodsEntity?) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/mall/SnShopGoodsDetailActivity")
            .withString("id", item?.commodityInfo?.commodityCode)
            .withString("id1", item?.commodityInfo?.supplierCode)
            .navigation()
    }
}
