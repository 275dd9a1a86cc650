/*
 * Shows category titles and marks the selected index with a bold, larger title and a visible
 * indicator view. setCurrent only stores the index, so the caller has to refresh the list for the
 * change to appear.
 */
package com.app.mall.ui.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LocalLifeTitleAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_local_life_title_layout) {
    var position  = 0

    fun setCurrent(position:Int) {
        this.position = position
    }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        val tvCateTitle = helper?.getView<TextView>(R.id.tvCateTitle);val view = helper?.getView<View>(R.id.view)
        tvCateTitle?.text = item
        // Unselected rows use INVISIBLE instead of GONE. The indicator therefore keeps its space,
        // and the row height stays the same.
        if (position == helper?.layoutPosition) {
            tvCateTitle?.typeface = Typeface.DEFAULT_BOLD
            tvCateTitle?.textSize = 20f
            view?.visibility = View.VISIBLE
        } else {
            tvCateTitle?.typeface = Typeface.DEFAULT
            tvCateTitle?.textSize = 16f
            view?.visibility = View.INVISIBLE
        }
    }

}
