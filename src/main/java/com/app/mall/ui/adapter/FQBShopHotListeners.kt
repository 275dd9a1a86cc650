/*
 * Click handlers for hot-word goods. The more button searches goods by the hot word, and an item
 * click opens the Taobao detail page of the tapped goods.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.router.RouterManager

/** 热词的“更多”：按热词搜索商品 */
class TvMoreClickListener(private val item: DtkGoodsEntity?) : View.OnClickListener {
    override fun onClick(v: View?) {
        val keyWord = item?.keyWord
        // A null or empty keyword does nothing.
        if (keyWord.isNullOrEmpty()) return
        RouterManager.Mall.routerToSearchGoodsByKeywords(ToActivityEntity().apply { name = keyWord })
    }
}

/** 热词下的商品：打开淘宝商品详情 */
class HotWordItemClickListener(private val adapter: FQBShopHotItemAdapter) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(a: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Reads from the adapter given at construction, not the one passed to the callback. An
        // out-of-range position returns quietly.
        val goods = adapter.data.getOrNull(position) ?: return
        ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
            .withString("id", goods.goodsId)
            .navigation()
    }
}
