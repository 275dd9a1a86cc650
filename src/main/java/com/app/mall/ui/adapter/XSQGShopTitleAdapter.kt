/*
 * Binds each round to a row showing its start time and a status label, with white or translucent
 * white text. Until setSelect is called, the colour follows the round's status. After a row is
 * selected, the selected row decides the colour of every row. setSelect redraws the whole list so
 * every row picks up the new colours.
 */
package com.app.mall.ui.adapter

import com.app.mall.R
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.ShapeUtil

/**
 * 限时抢购--标题
 */
class XSQGShopTitleAdapter(data: MutableList<XSQGDtkGoodsEntity.RoundsListEntity>?) : BaseQuickAdapter<XSQGDtkGoodsEntity.RoundsListEntity, BaseViewHolder>(R.layout.mall_item_mall_shop_title_xsqg, data) {
    /**
     * -1 means nothing is selected, which is the only state in which status 1 and 2 rows set their
     * own colours.
     */
    private var mSelectPosition/*选择的position */ = -1

    fun setSelect(position: Int) {
        // Any value other than -1 counts as a selection, including a position that matches no row,
        // which leaves every row translucent.
        mSelectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: XSQGDtkGoodsEntity.RoundsListEntity) {
        item.ddqTime?.let {
            // Characters 11 to 15 of a "yyyy-MM-dd HH:mm:ss" value give "HH:mm", so the string
            // must be at least 16 characters long.
            helper.setText(R.id.tv_time, it.substring(11, 16))
        }
        when (item.status) {
            2 -> {//即将开始
                if (mSelectPosition == -1) {
                    helper.setTextColor(R.id.tv_time, ShapeUtil.parseColor("#B3FFFFFF"))
                    helper.setTextColor(R.id.tv_type, ShapeUtil.parseColor("#B3FFFFFF"))
                }
                helper.setText(R.id.tv_type, "即将开抢")
            }
            1 -> {//疯抢中
                if (mSelectPosition == -1) {
                    helper.setTextColor(R.id.tv_time, ShapeUtil.parseColor("#FFFFFF"))
                    helper.setTextColor(R.id.tv_type, ShapeUtil.parseColor("#FFFFFF"))
                }
                helper.setText(R.id.tv_type, "疯抢中")
            }
            0 -> {//已开始
                // Status 0 sets translucent text whether or not a row is selected.
                helper.setTextColor(R.id.tv_time, ShapeUtil.parseColor("#B3FFFFFF"))
                helper.setTextColor(R.id.tv_type, ShapeUtil.parseColor("#B3FFFFFF"))

                helper.setText(R.id.tv_type, "已开始")
            }
        }
        // This runs after the status colours, so once a round is selected the selected row is white
        // and every other row is translucent.
        if (mSelectPosition == helper.adapterPosition) {
            helper.setTextColor(R.id.tv_time, ShapeUtil.parseColor("#FFFFFF"))
            helper.setTextColor(R.id.tv_type, ShapeUtil.parseColor("#FFFFFF"))
        } else if (mSelectPosition != -1) {
            helper.setTextColor(R.id.tv_time, ShapeUtil.parseColor("#B3FFFFFF"))
            helper.setTextColor(R.id.tv_type, ShapeUtil.parseColor("#B3FFFFFF"))
        }
    }
}
