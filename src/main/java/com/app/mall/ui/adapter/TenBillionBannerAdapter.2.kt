package com.app.mall.ui.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.app.mall.R
import com.app.mall.entity.TenBillionResEntity
import com.frame.core.entity.ShopUIEntity
import com.stx.xhb.xbanner.XBanner
import java.util.ArrayList

class TenBillionBannerAdapter(
    val owner: MallForBgPicConifgAdapter,
    private val datas: ArrayList<*>?,
    val item: ShopUIEntity?
) : XBanner.XBannerAdapter {

    override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
        // Positions past the data, or a null list, leave the page unbound.
        if (position >= (datas?.size ?: 0)) {
            return
        }
        val rvKinKong = view?.findViewById<RecyclerView>(R.id.rvKinKong)
        val tenBillionItemAdapter = TenBillionItemAdapter()
        rvKinKong?.layoutManager = GridLayoutManager(owner.mContext, 4)
        rvKinKong?.adapter = tenBillionItemAdapter
        // The page position selects the group; its list fills the four-column grid.
        tenBillionItemAdapter.setNewData((datas?.get(position) as TenBillionResEntity?)?.list)
        // Clicks ignore the cell position and use this adapter's item id.
        tenBillionItemAdapter.setOnItemClickListener(TenBillionItemClickListener(this))
    }

}
