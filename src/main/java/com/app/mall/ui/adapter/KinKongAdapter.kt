/*
 * Draws a row of category tabs whose layout depends on isEqual and whose styling marks one current
 * tab. setCurrentSelect stores the index and rebinds all rows. Each bind sets width, padding,
 * line2 and line3 from isEqual, hides both lines on the last row, then styles the tab whose
 * adapter position equals current.
 */
package com.app.mall.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.mall.R
import com.app.mall.entity.KinKongCateEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.DisplayUtils

class KinKongAdapter(var isEqual: Boolean) : BaseQuickAdapter<KinKongCateEntity, BaseViewHolder>(R.layout.item_kin_kong_index_title) {
    private var current: Int = 0

    fun setCurrentSelect(current: Int) {
        this.current = current
        notifyDataSetChanged()
    }


    override fun convert(helper: BaseViewHolder?, item: KinKongCateEntity?) {
        // The holder is marked not recyclable, so RecyclerView keeps it out of its reuse pool.
        helper?.setIsRecyclable(false)
        val tvCateTitle = helper?.getView<TextView>(R.id.tvCateTitle)

        val line = helper?.getView<ImageView>(R.id.line)
        val line2 = helper?.getView<View>(R.id.line2)
        val line3 = helper?.getView<View>(R.id.line3)
        val clKingKong = helper?.getView<ConstraintLayout>(R.id.clKingKong)

        val layoutParams = clKingKong?.layoutParams

        // With isEqual, each tab fills its cell width and gets only 4dp vertical padding.
        // Otherwise it wraps its text with 8dp left and 15dp right padding.
        if (isEqual) {
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            line2?.visibility = View.GONE
            line3?.visibility = View.VISIBLE
            tvCateTitle?.setPadding(0, DisplayUtils.dp2px(mContext, 4), 0, DisplayUtils.dp2px(mContext, 4))
        } else {
            line2?.visibility = View.VISIBLE
            line3?.visibility = View.GONE
            layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            tvCateTitle?.setPadding(DisplayUtils.dp2px(mContext, 8), DisplayUtils.dp2px(mContext, 4), DisplayUtils.dp2px(mContext, 15), DisplayUtils.dp2px(mContext, 4))
        }

        if (helper?.adapterPosition == data.size - 1) {
            line2?.visibility = View.GONE
            line3?.visibility = View.GONE
        }
        // Reassigning the modified layout params makes the view request a new layout, so the width
        // change takes effect.
        clKingKong?.layoutParams = layoutParams
        if (current == helper?.adapterPosition) {
            tvCateTitle?.typeface = Typeface.DEFAULT_BOLD
        } else {
            tvCateTitle?.typeface = Typeface.DEFAULT
        }
        if (current == helper?.adapterPosition) {
            line?.visibility = View.VISIBLE
            // A selected tab uses the item's colour string when present, else app_color.
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            tvCateTitle?.setTextColor(if (item?.colour.isNullOrEmpty()) ContextCompat.getColor(mContext, R.color.app_color) else Color.parseColor(item?.colour))
        } else {
            line?.visibility = View.GONE
            tvCateTitle?.setTextColor(ContextCompat.getColor(mContext, R.color.color_333))
        }
        tvCateTitle?.text = item?.name
    }
}
