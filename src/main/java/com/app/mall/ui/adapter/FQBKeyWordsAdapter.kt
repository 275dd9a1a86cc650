/*
 * Lists keyword strings, colouring the row at mSelectPosition red and every other row grey;
 * position 0 starts selected.
 */
package com.app.mall.ui.adapter

import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.ShapeUtil

class FQBKeyWordsAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fqb_keywords) {
    var mSelectPosition: Int = 0
    /**
     * A full rebind moves the red colour to the new position.
     */
    fun setSelect(position: Int) {
        mSelectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        // Marks each holder as not recyclable, which keeps the row and its colour state separate
        // from other rows.
        helper?.setIsRecyclable(false)


        val textView = helper?.getView<TextView>(R.id.tvWords)
        textView?.text = item

        if (helper != null && mSelectPosition == helper.adapterPosition) {
            textView?.setTextColor(ShapeUtil.parseColor("#FF002B"))

        }else{
            textView?.setTextColor(ShapeUtil.parseColor("#666666"))
        }

    }
}
