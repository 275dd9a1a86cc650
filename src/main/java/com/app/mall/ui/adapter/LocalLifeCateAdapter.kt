/*
 * Highlights one category of the pop-up: current holds the highlighted row, and convert colours
 * each name by comparing current with that row's layout position.
 */
package com.app.mall.ui.adapter

import android.support.v4.content.ContextCompat
import com.app.mall.R
import com.app.mall.entity.LocalLifeEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Categories in the category pop-up; the current one is highlighted.
 */
class LocalLifeCateAdapter : BaseQuickAdapter<LocalLifeEntity, BaseViewHolder>(R.layout.item_local_life_cate) {
    private var current = 0

    fun setCurrent(position: Int) {
        // Every row is rebound, so the old row loses its colour and the new one gains it.
        current = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: LocalLifeEntity?) {
        helper?.setText(R.id.tvName, item?.name)
        helper?.setTextColor(R.id.tvName, ContextCompat.getColor(mContext, if (helper.layoutPosition == current) R.color.c_ff00b2 else R.color.color_333))
    }
}
