/*
 * Shows category tabs named by each entity's cname. It highlights the row whose adapter position
 * equals mSelectPosition with red bold text and the view R.id.view.
 */
package com.app.mall.ui.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.utils.ShapeUtil

class DtkShopTitleAdapter(data: List<DtkGoodsEntity>?) : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_dtk_shop_title, data) {

    var mSelectPosition: Int = 0

    /**
     * Rebinds every row so the old tab loses the highlight and the new one gains it. position is
     * not range-checked, and a value matching no row highlights nothing.
     */
    fun setSelect(position: Int) {
        mSelectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        helper.getView<TextView>(R.id.tv_name).text = item?.cname
        // The match is by list position, not by item, so inserting or removing rows shifts which
        // tab is highlighted.
        if (mSelectPosition == helper.adapterPosition) {
            helper.getView<TextView>(R.id.tv_name).setTextColor(ShapeUtil.parseColor("#FC0338"))
            helper.setGone(R.id.view, true)
            helper.getView<TextView>(R.id.tv_name).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            helper.getView<TextView>(R.id.tv_name).setTextColor(ShapeUtil.parseColor("#666666"))
            helper.setGone(R.id.view, false)
            helper.getView<TextView>(R.id.tv_name).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}
