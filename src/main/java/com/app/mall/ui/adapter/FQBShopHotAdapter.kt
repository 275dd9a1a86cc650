/*
 * Binds each hot keyword row: a rank label, the keyword, a listener on the more button, and a
 * nested three-column grid of that keyword's goods shown through FQBShopHotItemAdapter. Each bind
 * builds a new layout manager and inner adapter, so the grid shows the goods of the item being
 * bound.
 */
package com.app.mall.ui.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity

/**
 * 热词
 * 适配器
 */
class FQBShopHotAdapter(data: List<DtkGoodsEntity>?) : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_fqb_hot_words_shop, data) {
    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        // layoutPosition starts at zero, so the first row reads NO.1.
        helper.getView<TextView>(R.id.tvNo)?.text = "NO.${helper.layoutPosition + 1}"
        helper.getView<TextView>(R.id.tvWords)?.text = item?.keyWord
        helper.setOnClickListener(R.id.tvMore, TvMoreClickListener(item))

        val rvWord = helper.getView<RecyclerView>(R.id.rvWord)
        // Three columns match the three-goods cap below, so the capped goods fill a single row.
        rvWord?.layoutManager = GridLayoutManager(mContext, 3)

        // 最多显示三个商品
        val list = if ((item?.goodsList?.size ?: 0) > 3) {
            // A list of five goods yields only its first three. A null list, or one of three or
            // fewer, takes the else branch unchanged.
            item?.goodsList?.subList(0, 3)
        } else {
           item?.goodsList
        }

        rvWord.adapter = FQBShopHotItemAdapter(list).apply {
            // Inside apply, this is the new inner adapter, and it is handed to the click listener.
            setOnItemClickListener(HotWordItemClickListener(this))
        }
    }
}
