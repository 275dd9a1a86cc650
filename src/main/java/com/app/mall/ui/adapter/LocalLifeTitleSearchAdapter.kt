/*
 * Shows platform-switch capsules, each with a logo and a title, and highlights the selected index.
 * setCurrent stores the index and redraws every row. The logo and the highlight border depend on
 * whether the row sits at adapter position 1.
 */
package com.app.mall.ui.adapter

import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LocalLifeTitleSearchAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_local_life_title_search_layout) {
    var position = 0

    fun setCurrent(position: Int) {
        this.position = position
        // A full refresh is needed because both the previously selected row and the newly selected
        // row must be restyled.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        val tvCateTitle = helper?.getView<TextView>(R.id.tvCateTitle);val llCapsule = helper?.getView<LinearLayout>(R.id.llCapsule)
        val ivShopLogo = helper?.getView<ImageView>(R.id.ivShopLogo)
        // Only the row at adapter position 1 gets the icon_life_mt_logo image. Every other
        // position, including 0, gets icon_life_elm_logo.
        if (helper?.adapterPosition == 1) {
            ivShopLogo?.setImageResource(R.mipmap.icon_life_mt_logo)
        } else {
            ivShopLogo?.setImageResource(R.mipmap.icon_life_elm_logo)
        }
        tvCateTitle?.text = item
        // The selected row gets dark text and a bordered capsule, using bg_ffc956_storke at
        // position 1 and bg_2295ff_storke elsewhere. Unselected rows fall back to grey text on the
        // shape_f4f4f4_6 background.
        if (position == helper?.adapterPosition) {
            tvCateTitle?.setTextColor(ContextCompat.getColor(mContext, R.color.color_333))
            if (helper?.adapterPosition == 1) {
                llCapsule?.background = ContextCompat.getDrawable(mContext, R.drawable.bg_ffc956_storke)
            } else {
                llCapsule?.background = ContextCompat.getDrawable(mContext, R.drawable.bg_2295ff_storke)
            }
        } else {
            tvCateTitle?.setTextColor(ContextCompat.getColor(mContext, R.color.color_666))
            llCapsule?.background = ContextCompat.getDrawable(mContext, R.drawable.shape_f4f4f4_6)
        }
    }

}
