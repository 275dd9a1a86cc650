/*
 * An item click opens the HDK goods detail list with the fixed id "0", then schedules a delayed
 * broadcast that carries the tapped position.
 */
package com.app.mall.ui.adapter

import android.os.Handler
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkGoodsEntity

class MallAdapterGetShakeCoupon3(val mallAdapter: MallAdapter) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
        // The adapter must not be null and the item must be an HdkGoodsEntity, or this line
        // throws.
        var entity = adapter!!.data[i] as HdkGoodsEntity
        ARouter.getInstance().build("/mall/HdkShopGoodsDetailListActivity").withSerializable("id", "0").navigation()
        // Handler() binds to the Looper of the thread handling the click, so the broadcast runs on
        // that thread one second later.
        Handler().postDelayed(MallAdapterGetShakeCoupon31(this, i), 1000)
    }
}
