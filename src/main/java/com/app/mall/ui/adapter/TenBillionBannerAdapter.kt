/*
 * Fills each banner page with a four-column grid of that page's TenBillionResEntity list, and
 * sends item taps to a TenBillionItemClickListener built around this adapter.
 */
package com.app.mall.ui.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.entity.TenBillionResEntity
import com.frame.common.entity.LoginInfo
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.ClickUtils
import com.stx.xhb.xbanner.XBanner

class TenBillionBannerAdapter(val mallAdapter: MallAdapter, val datas: ArrayList<TenBillionResEntity>?, val item: ShopUIEntity?) : XBanner.XBannerAdapter {
    val owner: MallAdapter get() = mallAdapter

    override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
        // A position past the end of datas, or any position when datas is null, leaves the page
        // view untouched.
        if (position < (datas?.size ?: 0)) {
            val rvKinKong = view?.findViewById<RecyclerView>(R.id.rvKinKong)
            var adapter = TenBillionItemAdapter()
            var manager = GridLayoutManager(mallAdapter.mContext, 4)
            rvKinKong?.layoutManager = manager
            rvKinKong?.adapter = adapter
            adapter.setNewData(datas?.get(position)?.list)
            // The listener gets this adapter, whose owner property exposes the MallAdapter.
            adapter.setOnItemClickListener(TenBillionItemClickListener(this))
        }
    }
}
