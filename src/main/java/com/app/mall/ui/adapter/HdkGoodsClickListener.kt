/*
 * Shared item-click handler that takes the clicked row as a PPJXGoodsEntity and routes to the
 * goods detail screen with its itemid, or null if the row is null.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.core.router.RouterManager

object HdkGoodsClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        val item = adapter!!.data[i] as PPJXGoodsEntity?
        RouterManager.Mall.routerToHdkGoodsDet(item?.itemid)
    }
}
