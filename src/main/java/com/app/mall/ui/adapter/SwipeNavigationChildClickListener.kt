/*
 * Handles clicks on the two halves of a navigation cell: ll_1 uses the row's entity, ll_2 its
 * entity1, and the chosen url goes to setToActivity.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.core.entity.ShopBannerEntity

class SwipeNavigationChildClickListener(private val bannerAdapter: SwipeNavigationBannerAdapter) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val entity = adapter.data[i] as ShopBannerEntity?
        val entity1 = if (view.id == R.id.ll_1) {
            entity?.entity
        } else if (view.id == R.id.ll_2) {
            entity?.entity1
        } else {
            null
        }
        entity1?.url?.let {
            bannerAdapter.mallAdapter.onSuccessClickListener?.setToActivity(it)
        }
    }

}
