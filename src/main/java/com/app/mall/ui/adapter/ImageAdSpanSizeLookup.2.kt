package com.app.mall.ui.adapter

import android.support.v7.widget.GridLayoutManager
import com.frame.core.entity.ShopUIEntity

/**
 * 图片广告按每项的宽度计算所占的跨度
 */
class ImageAdSpanSizeLookup(val item: ShopUIEntity) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (item.list?.get(position)?.width.isNullOrEmpty()) {
            // The span is width times 10, e.g. "33.3" gives 333. A blank width takes 1000 spans. A
            // non-numeric width throws NumberFormatException.
            1000
        } else {
            (item.list!![position].width?.toDouble() ?: 0.0).times(10).toInt()
        }
    }

}
