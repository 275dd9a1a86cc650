/*
 * Renders WPH category titles in which the single row at mSelectPosition is styled as selected.
 * setSelect stores that index and redraws every row. convert then compares each row's
 * adapterPosition with the stored index.
 */
package com.app.mall.ui.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.WphGoodsEntity
import com.frame.core.utils.ShapeUtil

/**
 * 唯品会商品分类标题适配器
 * 用于显示商品分类导航
 */
class WphShopTitleAdapter(data: List<WphGoodsEntity>?) : 
    BaseQuickAdapter<WphGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_wph_shop_title, data) {

    /**
     * 当前选中的位置
     */
    var mSelectPosition = 0

    /**
     * 设置选中位置
     * @param position 选中的位置索引
     */
    fun setSelect(position: Int) {
        mSelectPosition = position
        // Every row is rebound because the previously selected row must also go back to the
        // unselected style. mSelectPosition starts at 0, so the first row is selected before any
        // call.
        notifyDataSetChanged()
    }

    public override fun convert(helper: BaseViewHolder, item: WphGoodsEntity?) {
        
        // 设置分类名称
        helper.getView<TextView>(R.id.tv_name).run { 
            text = item?.showName
            
            // 根据选中状态设置不同样式
            if (mSelectPosition == helper.adapterPosition) {
                // 选中状态: 粉色文字 + 显示下划线 + 加粗
                setTextColor(ShapeUtil.parseColor("#E40085"))
                // setGone with true makes the underline view visible, and with false sets it to
                // GONE.
                helper.setGone(R.id.view, true)
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                // 未选中状态: 灰色文字 + 隐藏下划线 + 普通字体
                setTextColor(ShapeUtil.parseColor("#666666"))
                helper.setGone(R.id.view, false)
                typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }
    
}
