/*
 * Fills each page of the swipeable menu banner with a five-column grid of that page's menu entries
 * and forwards taps to the mall adapter's click callback. Each grid item holds two entries, told
 * apart by which child view, ll_1 or ll_2, was tapped.
 */
package com.app.mall.ui.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.ShopBannerEntity
import com.frame.core.entity.ShopMenuBannerEntity
import com.stx.xhb.xbanner.XBanner

//金刚区轮播
class SwipeNavigationBannerAdapter(val mallAdapter: MallAdapter, val menuBanners: List<ShopMenuBannerEntity>?) :
        XBanner.XBannerAdapter {
    override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
        val rvKinKong = view?.findViewById<RecyclerView>(R.id.flContainer)
        // A null menuBanners or page entry gives the grid null data.
        var adapter = SwipeNavigationAdapter(menuBanners?.get(position)?.lists)
        var manager = GridLayoutManager(mallAdapter.mContext, 5)
        rvKinKong?.layoutManager = manager
        rvKinKong?.adapter = adapter
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as ShopBannerEntity?
            val entity = when (view.id) {
                R.id.ll_1 -> item?.entity
                R.id.ll_2 -> item?.entity1
                else -> null
            }
            if (entity != null) {
                val url = entity.url
                if (url != null) {
                    // The entry's text is copied into both title and name of its url before
                    // handing it on; entries or urls that are null are ignored.
                    url.title = entity.text
                    url.name = entity.text
                    mallAdapter.onSuccessClickListener?.setToActivity(url)
                }
            }

        }
    }
}
