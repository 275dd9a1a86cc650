/*
 * Shows the hot search keyword list and marks the first three positions with their own icons and
 * rank backgrounds. The rank number and background are set on tv_sort only when the layout has
 * that view, so layouts without it still bind.
 */
package com.app.mall.ui.adapter

import android.widget.TextView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HotsKeywordAdapter(data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.mall_item_keyword_top, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        var tvChild = helper.getView<TextView>(R.id.tvContent)
        tvChild.text = item
        // Positions 0, 1 and 2 get the hot, bom and new icons; every later row gets a transparent
        // shape, which also replaces an icon left on a recycled view.
        var res: Int = when (helper.adapterPosition) {
            0 -> {
                R.mipmap.mall_ic_search_hot
            }
            1 -> {
                R.mipmap.mall_ic_search_bom
            }
            2 -> {
                R.mipmap.mall_ic_search_new
            }
            else -> {
                R.drawable.shape_trans
            }
        }
        tvChild.setCompoundDrawablesWithIntrinsicBounds(null, null, tvChild.context.getDrawable(res), null)
        helper.setText(R.id.tvContent, item)

        val tv_sort = helper.getView<TextView>(R.id.tv_sort)
        if (tv_sort != null) {
            // Ranks are one-based, so position 0 shows "1".
            tv_sort.text = "${helper.adapterPosition + 1}"
            // Uses the same split as the icons: each of the first three positions gets its own
            // rank background, and all later rows share one.
            tv_sort.setBackgroundResource(
                when (helper.adapterPosition) {
                    0 -> {
                        R.drawable.bg_search_hot_rank_1
                    }
                    1 -> {
                        R.drawable.bg_search_hot_rank_2
                    }
                    2 -> {
                        R.drawable.bg_search_hot_rank_3
                    }
                    else -> {
                        R.drawable.bg_search_hot_rank_other
                    }
                }
            )
        }

    }

}
