/*
 * Opens the goods detail screen for the tapped product and passes the wrapped goods entity's
 * goodsId as the "id" extra.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd

object MallAdapterGetHorizontalProductList1 : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
        // Every adapter item must be a GoodsEntityWithAd. An item of another type, or a null
        // entry, throws at this cast.
        val goodsEntityWithAd = adapter?.data?.get(i) as GoodsEntityWithAd<DtkGoodsEntity>
        val goodsEntity = goodsEntityWithAd?.goodsData
        ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity").withString("id", goodsEntity?.goodsId).navigation()
    }
}
