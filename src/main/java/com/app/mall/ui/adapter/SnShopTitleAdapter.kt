/*
 * Binds SnGoodsEntity names into a strip of titles in which only the row whose adapter position
 * equals mSelectPosition is drawn orange and bold and has R.id.view shown. Callers move the
 * highlight with setSelect.
 */
package com.app.mall.ui.adapter

import android.graphics.Typeface
import android.widget.TextView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.SnGoodsEntity
import com.frame.core.utils.ShapeUtil

class SnShopTitleAdapter(data: List<SnGoodsEntity>?) :BaseQuickAdapter<SnGoodsEntity,BaseViewHolder>(
    R.layout.mall_item_mall_sn_shop_title,data){
    /**
     * Starts at 0, so the first row is highlighted before any setSelect call; a value outside the
     * list highlights no row.
     */
    var mSelectPosition = 0

    /**
     * Redraws every row rather than only the old and new ones, because convert picks each row's
     * style from this field alone.
     */
    fun setSelect(position: Int){
        mSelectPosition = position
        notifyDataSetChanged()
    }
    override fun convert(helper: BaseViewHolder, item: SnGoodsEntity?) {
        val tv_name = helper.getView<TextView>(R.id.tv_name)

        tv_name.text = item?.showName
        if(mSelectPosition == helper.adapterPosition){
            tv_name.setTextColor(ShapeUtil.parseColor("#FF8000"))
            helper.setGone(R.id.view,true)
            tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }else{
            tv_name.setTextColor(ShapeUtil.parseColor("#666666"))
            helper.setGone(R.id.view,false)
            tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
    }
}
