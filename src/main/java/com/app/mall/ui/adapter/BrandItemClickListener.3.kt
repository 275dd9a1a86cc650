/*
 * Item click handler for adapters whose rows hold PPJXGoodsEntity; it opens the goods detail
 * screen for the row's itemid.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.core.router.RouterManager

/**
 * 品牌商品item点击跳转商品详情
 */
object BrandItemClickListener : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null row entry passes a null id to the router.
        val entity = adapter!!.data.get(position) as PPJXGoodsEntity?
        RouterManager.Mall.routerToHdkGoodsDet(entity?.itemid)
    }
}
