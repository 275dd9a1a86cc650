/*
 * Gives each image ad a grid span size derived from its width string.
 */
package com.app.mall.ui.adapter

import android.support.v7.widget.GridLayoutManager
import com.frame.core.entity.ShopUIEntity

/**
 * @Description: 图片广告大小设置
 * 图片广告按每项的宽度计算所占的跨度
 */
class ImageAdSpanSizeLookup(
    private val item: ShopUIEntity
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // A null or empty width takes 1000 spans; otherwise the width is multiplied by ten and
        // truncated, so "25" gives 250.
        return if (item.list?.get(position)?.width.isNullOrEmpty()) 1000 else ((item.list!!.get(
            position
        ).width?.toDouble()
            ?: 0.0).times(10)).toInt()
    }
}
