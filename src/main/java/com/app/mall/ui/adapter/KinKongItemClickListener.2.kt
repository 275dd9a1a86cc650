package com.app.mall.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.stx.xhb.xbanner.XBanner

/**
 * 金刚位的Adapter的item点击监听
 */
class KinKongItemClickListener(private val mViewpager: XBanner?,
                               private val mAdapter: KinKongAdapter) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The pager may be null, in which case only the tab highlight changes.
        mViewpager?.viewPager?.currentItem = position
        mAdapter.setCurrentSelect(position)
    }
}
