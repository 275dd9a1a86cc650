/*
 * XBanner adapter that fills each banner page's RecyclerView with a five-column grid of that
 * page's menu entries and routes child clicks through SwipeNavigationChildClickListener.
 */
package com.app.mall.ui.adapter

import android.view.View
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.app.mall.R
import com.frame.core.entity.ShopMenuBannerEntity
import com.stx.xhb.xbanner.XBanner

class SwipeNavigationBannerAdapter(
    val owner: MallForBgPicConifgAdapter,
    private val list2: List<*>?
) : XBanner.XBannerAdapter {
    override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
        val flContainer = view?.findViewById<RecyclerView>(R.id.flContainer)

        // position indexes list2 directly, so list2 must hold one ShopMenuBannerEntity per banner
        // page; a null list2 gives the grid a null list.
        val swipeNavigationAdapter =
            SwipeNavigationAdapter((list2?.get(position) as ShopMenuBannerEntity?)?.lists)
        flContainer?.layoutManager = GridLayoutManager(owner.mContext, 5)
        flContainer?.adapter = swipeNavigationAdapter

        swipeNavigationAdapter.setOnItemChildClickListener(SwipeNavigationChildClickListener(this))
    }


}
