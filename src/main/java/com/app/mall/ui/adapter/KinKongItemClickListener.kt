package com.app.mall.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.stx.xhb.xbanner.XBanner

/**
 * 金刚位的Adapter的item点击监听 (the pager may be null, then only the tab highlight changes)
 */
class KinKongItemClickListener(
    private val banner: XBanner?,
    private val kinKongAdapter: KinKongAdapter
) : BaseQuickAdapter.OnItemClickListener {
    /**
     * Tapping item i moves the banner to page i and marks i selected in the tab adapter.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        banner?.getViewPager()?.setCurrentItem(i)
        kinKongAdapter.setCurrentSelect(i)
    }

}
