/*
 * Opens the goods detail route for a tapped product, taking the item at the tapped index from the
 * adapter's data.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd

/**
 * @Description: 横版商品Item点击
 */
object HorizontalProductItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        val model = adapter!!.data[i] as GoodsEntityWithAd<*>
        // When goodsData is null, the id extra is passed as null.
        val goodsData = model.goodsData as DtkGoodsEntity?
        ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
            .withString(
                "id", goodsData?.goodsId
            )
            .navigation()
    }

}
