/*
 * Renders a category strip in which one row is marked as selected. The row whose adapter position
 * equals position gets bold pink text and a visible ivBac image. Every other row gets normal grey
 * text with the image hidden.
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

class KittehCateEqualAdapter : BaseQuickAdapter<KittehCateEntity, BaseViewHolder>(R.layout.item_kitteh_equal_cate) {

    @JvmField
    var position = 0

    /**
     * Rebinds all rows so the old selection loses its styling and the new one gains it. The index
     * is compared with the holder's adapterPosition, so it must be in that same index space,
     * header rows included.
     */
    fun setPosition(p: Int) {
        position = p
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: KittehCateEntity?) {

        helper?.getView<TextView>(R.id.tvName)?.apply {
            text = item?.name

            if (helper.adapterPosition == position) {
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                setTextColor(ContextCompat.getColor(this.context, R.color.c_ff00b2))
            } else {
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                setTextColor(ContextCompat.getColor(this.context, R.color.color_666))
            }
        }
        helper?.getView<ImageView>(R.id.ivBac)?.apply {
            visibility =  if (helper.adapterPosition == position) View.VISIBLE else View.GONE
        }
    }

}
