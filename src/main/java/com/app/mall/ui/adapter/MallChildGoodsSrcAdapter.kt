/*
 * Renders a horizontal set of goods-source tabs, each showing a title and subtitle whose selected
 * state follows selectedPosition. selectedItem and setIsLimit store a value and then redraw every
 * row.
 */
package com.app.mall.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.MainIndexGoodsConfigEntity
import com.frame.core.utils.ScreenUtil

class MallChildGoodsSrcAdapter :
    BaseQuickAdapter<MainIndexGoodsConfigEntity, BaseViewHolder>(R.layout.layout_main_index_goods_src_item, null) {


    /**
     * Compared with each holder's adapterPosition in convert; starts at the first row.
     */
    var selectedPosition = 0

    fun selectedItem(selectedPos: Int) {
        this.selectedPosition = selectedPos
        this.notifyDataSetChanged()
    }

    var isLimit = false

    fun setIsLimit(b: Boolean) {
        this.isLimit = b
        notifyDataSetChanged()
    }

    override fun convert(
        helper: BaseViewHolder?,
        bean: MainIndexGoodsConfigEntity?
    ) {
        helper?.getView<LinearLayout>(R.id.llyChildRoot)?.let {
            val param = it.layoutParams
            // Rows split the screen width evenly by itemCount, e.g. 1080 px over 4 rows gives 270
            // px each. This runs before the null check, so even a null bean gets sized.
            param.width = ScreenUtil(mContext).getScreenSize("width") / itemCount
            it.layoutParams = param
        }


        if (bean == null || helper == null) return

        helper.getView<View>(R.id.line)


        if (isLimit) {

        }

        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        tvTitle.text = bean.title
        tvTitle.isSelected = helper.adapterPosition == selectedPosition


        val tvSubtitle = helper.getView<TextView>(R.id.tv_sub_title)
        tvSubtitle.text = bean.secondTitle
        tvSubtitle.isSelected = helper.adapterPosition == selectedPosition
    }
}
