package com.app.mall.ui.adapter

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkGoodsEntity
import com.frame.core.widget.CustomDqVideoView

/**
 * 抖券商品视频列表: one goods a page, its short video over the page, its title and price in the
 * goods bar (llGoods), the buying notes (tvText) and share (tvShare) as child clicks.
 */
class DQShopListAdapter(data: MutableList<HdkGoodsEntity>?) :
    BaseQuickAdapter<HdkGoodsEntity, BaseViewHolder>(R.layout.mall_item_dq_shop_list, data) {

    override fun convert(helper: BaseViewHolder, item: HdkGoodsEntity?) {
        if (item == null) return
        helper.getView<CustomDqVideoView>(R.id.mVvLoginBg).setUp(item.dy_video_url ?: "", true, item.itemtitle ?: "")
        helper.setText(R.id.tvTitle, item.itemtitle)
        helper.setText(R.id.tvPrice, "¥${item.itemendprice}")
        helper.addOnClickListener(R.id.tvText)
        helper.addOnClickListener(R.id.tvShare)
        helper.addOnClickListener(R.id.llGoods)
    }
}
