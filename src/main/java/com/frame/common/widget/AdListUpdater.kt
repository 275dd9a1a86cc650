/*
 * Applies a fetched ad list to a GoodsDetailAdView: a non-empty list shows the view and its
 * background and hands the list to its adapter, while a null or empty list hides the view.
 */
package com.frame.common.widget

import android.view.View

import com.frame.common.entity.GoodsDetailAdBean

/**
 * 处理更新列表的辅助类
 */
class AdListUpdater(private val view: GoodsDetailAdView, private val list: ArrayList<GoodsDetailAdBean>?) : Runnable {
    override fun run() {
        if (list != null && list.isNotEmpty()) {
            view.llGoodsDetailAdBac?.visibility = View.VISIBLE
            view.visibility = View.VISIBLE
            view.adapters.setNewData(list)
        } else {
            view.visibility = View.GONE
        }
    }
}
