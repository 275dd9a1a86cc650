/*
 * Shows category names as tabs and marks the one at the stored position with bold coloured text
 * and a visible background image. Assigning position rebinds every row, so the old selection is
 * cleared and the new one is drawn in the same pass.
 */
package com.app.module_kittehcoin.adapter

import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.entity.KittehCateEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class KittehCateAdapter :
    BaseQuickAdapter<KittehCateEntity, BaseViewHolder>(
        R.layout.item_kitteh_cate
    ) {
    /**
     * Selected index, compared with each row's adapterPosition; the setter refreshes all rows
     * whenever it is assigned, even to the same value.
     */
    var position: Int = 0
    set(value) {
        field = value
        notifyDataSetChanged()
    }


    override fun convert(helper: BaseViewHolder?, item: KittehCateEntity?) {
        helper?.getView<TextView>(R.id.tvName)?.let {
            it.text = item?.name
            // Rows not at the selected index are set back to normal style explicitly, because
            // recycled views keep the style from their last bind.
            if (helper.adapterPosition == position) {
                it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                it.setTextColor(ContextCompat.getColor(it.context, R.color.c_ff00b2))
            } else {
                it.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                it.setTextColor(ContextCompat.getColor(it.context, R.color.color_666))
            }
        }

        // The background image appears only behind the selected tab.
        helper?.getView<ImageView>(R.id.ivBac)?.let {
            if (helper.adapterPosition == position) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

    }
}
