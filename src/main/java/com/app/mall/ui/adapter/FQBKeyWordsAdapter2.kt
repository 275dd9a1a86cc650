/*
 * Keyword list like FQBKeyWordsAdapter, but the selected position gets white text on
 * shape_app_theme_fill_6. Every other position gets grey text on shape_shape_ddd_fill_6.
 */
package com.app.mall.ui.adapter

import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.ShapeUtil

class FQBKeyWordsAdapter2 :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fqb_keywords2) {
    var mSelectPosition: Int = 0
    /**
     * Position 0 counts as selected until this is called. notifyDataSetChanged rebinds all rows so
     * the styles move.
     */
    fun setSelect(position: Int) {
        mSelectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setIsRecyclable(false)


        val textView = helper?.getView<TextView>(R.id.tvWords)
        textView?.text = item

        // Both branches set the colour and the background, so a row never keeps the selected look
        // after it stops matching.
        if (helper != null && mSelectPosition == helper.adapterPosition) {
            textView?.setTextColor(ShapeUtil.parseColor("#FFFFFF"))
            textView?.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.shape_app_theme_fill_6
            )

        }else{
            textView?.setTextColor(ShapeUtil.parseColor("#666666"))
            textView?.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.shape_shape_ddd_fill_6
            )

        }

    }
}
