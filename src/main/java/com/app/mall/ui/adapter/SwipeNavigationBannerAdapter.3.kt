/*
 * Binds each XBanner page to a five-column grid of ShopBannerEntity items taken from the matching
 * ShopMenuBannerEntity in list2. Clicked navigation URLs are passed on to the owner's
 * onSuccessClickListener.
 */
package com.app.mall.ui.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.app.mall.R
import com.frame.core.entity.ShopBannerEntity
import com.frame.core.entity.ShopMenuBannerEntity
import com.frame.core.entity.ShopUIEntity
import com.stx.xhb.xbanner.XBanner

/**
 * SwipeNavigation视图适配器对象
 */
class SwipeNavigationBannerAdapter(val owner: MallSecondPageAdapter,
                                   val list2: List<*>?) : XBanner.XBannerAdapter {
    override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
        val listItem2 = view?.findViewById<RecyclerView?>(R.id.flContainer)
        val data = (list2?.get(position) as ShopMenuBannerEntity?)
        // A fresh adapter and layout manager are set every time XBanner binds this page.
        val adapter = SwipeNavigationAdapter(data?.lists)
        listItem2?.layoutManager = (GridLayoutManager(owner.mContext, 5))
        listItem2?.adapter = (adapter)

        /*** 点击事件  **/
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as ShopBannerEntity?
            var entityToNavigation: ShopUIEntity.ListEntity? = null
            // Clicks on ll_1 use entity and clicks on ll_2 use entity1; a click on any other
            // child, or on an entity without a url, does nothing.
            if (view.id == R.id.ll_1) {
                entityToNavigation = item?.entity
            } else if (view.id == R.id.ll_2) {
                entityToNavigation = item?.entity1
            }

            entityToNavigation?.url?.let {
                owner.onSuccessClickListener?.setToActivity(it)
            }
        }
    }

}
