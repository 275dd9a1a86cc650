/*
 * Opens the goods detail page for the tapped brand-goods row by passing that row's itemid to the
 * mall router.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.core.router.RouterManager

object BrandGoodsItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null row item passes a null itemid.
        val item = adapter!!.data[position] as PPJXGoodsEntity?
        RouterManager.Mall.routerToHdkGoodsDet(item?.itemid)
    }
}
