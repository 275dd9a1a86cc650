/*
 * Shows a row of opt_name labels in which the row at mSelectPosition has red bold text and its
 * indicator view shown, and every other row is gray, normal weight, with the indicator hidden.
 */
package com.app.mall.ui.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.PddGoodsEntity
import com.frame.core.utils.ShapeUtil

class PddShopTitleAdapter(data: List<PddGoodsEntity>?) : BaseQuickAdapter<PddGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_pdd_shop_title, data) {

    @JvmField
    var mSelectPosition = 0
    /**
     * Rebinds every row, because both the previously and the newly selected rows change look. The
     * default of 0 highlights the first row.
     */
    fun setSelect(position: Int) {
        mSelectPosition = position
        notifyDataSetChanged()
    }


    override fun convert(helper: BaseViewHolder, item: PddGoodsEntity?) {

        val tvOptName = helper.getView<TextView>(R.id.tv_name)
        tvOptName.text=item?.opt_name
        // The comparison uses adapterPosition, so mSelectPosition must count any header rows the
        // adapter holds.
        if ( mSelectPosition == helper.adapterPosition){
            tvOptName.setTextColor(ShapeUtil.parseColor("#FC0338"))
            helper.setGone(R.id.view,true)
            tvOptName.typeface= Typeface.defaultFromStyle(Typeface.BOLD)
        }else{
            tvOptName.setTextColor(ShapeUtil.parseColor("#666666"))
            helper.setGone(R.id.view,false)
            tvOptName.typeface= Typeface.defaultFromStyle(Typeface.NORMAL)

        }
    }

}
