/*
 * Handles a tap on an entry: moves the banner's pager to that index and marks the same index as
 * selected in the KinKongAdapter, so the pager and the tab list agree.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.stx.xhb.xbanner.XBanner

class MallAdapterDoKongKin3(private var mViewpager: XBanner?, private var mAdapter: KinKongAdapter) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
            view: View?,
            i: Int,
    ) {
        mViewpager?.viewPager?.currentItem = i
        mAdapter.setCurrentSelect(i * 1)

    }
}
