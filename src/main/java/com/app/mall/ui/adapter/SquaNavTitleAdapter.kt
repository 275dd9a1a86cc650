/*
 * Binds ShopUIEntity.ListEntity titles into a navigation strip. The selected row, matched by
 * adapter position, shows an indicator bar and bold text in the active colour, while other rows
 * use the plain colour and normal weight. Colours arrive as strings through the three-argument
 * setSelect and fall back to #333333 and #FFFFFF when empty. Each must parse as a colour, or
 * Color.parseColor throws during binding.
 */
package com.app.mall.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.ShapeUtil

class SquaNavTitleAdapter(data: MutableList<ShopUIEntity.ListEntity>?) :BaseQuickAdapter<ShopUIEntity.ListEntity, BaseViewHolder>(
    R.layout.mall_item_mall_title,data){
    /**
     * Defaults to 0, so the first title is selected before any setSelect call.
     */
    var mSelectPosition = 0
    var mActiveColor = ""
    var mColor = ""

    fun setSelect(position: Int){
        mSelectPosition = position
        notifyDataSetChanged()
    }

     /**
      * A null colour leaves the stored value unchanged rather than clearing it, so colours from an
      * earlier call persist.
      */
     fun setSelect(position: Int, activeColor: String?, color: String?) {
        mSelectPosition = position
        if(activeColor != null){
            mActiveColor = activeColor
        }
        if(color != null ) {
            mColor = color
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ShopUIEntity.ListEntity?) {
        // setGone shows the indicator only on the selected row and sets it to GONE on the others.
        helper.setGone(R.id.v_inditor,mSelectPosition == helper.adapterPosition)
        var color = if (TextUtils.isEmpty(mColor)) "#333333" else mColor
        var activeColor = if (TextUtils.isEmpty(mActiveColor)) "#FFFFFF" else mActiveColor

        var tv_name = helper.getView<TextView>(R.id.tv_name)
        if(mSelectPosition == helper.adapterPosition){
            tv_name.setTextColor(Color.parseColor(activeColor))
        }else{
            tv_name.setTextColor(Color.parseColor(color))
        }
        var v_inditor = helper.getView<View>(R.id.v_inditor)
        // The indicator shape, with a 2dp corner radius and filled with the active colour, is
        // rebuilt on every bind, so a new active colour reaches each row as soon as it is redrawn.
        v_inditor.background = ShapeUtil.createRadiusShape(DisplayUtils.dp2px(mContext,2),activeColor)
        helper.setText(R.id.tv_name,item?.text)
        val tv_name2 = helper.getView<TextView>(R.id.tv_name)
        if(mSelectPosition == helper.adapterPosition){
            tv_name2.setTextColor(ShapeUtil.parseColor(activeColor))
            // Recycled rows carry the previous typeface, so both branches set the weight
            // explicitly.
            tv_name2.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        }else{
            tv_name2.setTextColor(ShapeUtil.parseColor(color))
            tv_name2.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
    }
}
