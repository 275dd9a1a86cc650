/*
 * Shows category names as a tab strip and highlights the row at the selected position in bold.
 * setSelect and setTvColor each store their value and rebind every row, and convert derives the
 * colors from both values. Without tvColor the strip uses white text; with it, the selected name
 * takes tvColor and the others turn translucent dark gray.
 */
package com.app.mall.ui.adapter

import android.graphics.Typeface
import android.widget.TextView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkGoodsEntity
import com.frame.core.utils.ShapeUtil

class HdkShopTitleAdapter(data: MutableList<HdkGoodsEntity>?) :
    BaseQuickAdapter<HdkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_hdk_shop_title, data) {
    private var mSelectPosition = 0
    private var tvColor: String? = null

    fun setSelect(p: Int) {
        mSelectPosition = p
        notifyDataSetChanged()
    }

    /**
     * 字体颜色
     */
    fun setTvColor(tvColor:String?){
        this.tvColor = tvColor
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: HdkGoodsEntity?) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = item?.cat_name
        // setGone shows the indicator view only in the default white style; a custom color hides
        // it even on the selected row.
        if (mSelectPosition == helper.adapterPosition) {
            if (tvColor.isNullOrEmpty()){
                tvName.setTextColor(ShapeUtil.parseColor("#FFFFFF"))
                helper.setGone(R.id.view, true)
            }else{
                tvName.setTextColor(ShapeUtil.parseColor(tvColor))
                helper.setGone(R.id.view, false)
            }
            //加粗小标题
            tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            // Unselected names use 60%-alpha gray when a custom color is set and 60%-alpha white
            // otherwise, and the indicator is hidden on every unselected row.
            if (!tvColor.isNullOrEmpty()){
                tvName.setTextColor(ShapeUtil.parseColor("#99333333"))
            }else{
                tvName.setTextColor(ShapeUtil.parseColor("#99FFFFFF"))
            }
            helper.setGone(R.id.view, false)
            tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}
