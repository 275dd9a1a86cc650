/*
 * Gives each grid cell a span of ten times its configured width, so width "33.3" spans 333. A null
 * or empty width spans 1000, and a non-numeric width throws NumberFormatException.
 */
package com.app.mall.ui.adapter

import android.support.v7.widget.GridLayoutManager
import com.frame.core.entity.ShopUIEntity

class MallAdapterGetImageAd1(private var item: ShopUIEntity) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(i: Int): Int {
        return if (item?.list?.get(i)?.width.isNullOrEmpty()) 1000 else ((item?.list?.get(i)?.width?.toDouble() ?: 0.0) * 10).toInt()
    }
}
