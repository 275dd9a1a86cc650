/*
 * Binds one gift order row: an image, a title, the original price, packMoney, the creation time
 * and a remaining amount. Each amount is formatted with moneyFenToyuan. The remaining amount is
 * computed here rather than read from the entity.
 */
package com.app.mall.ui.adapter

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

/**
 * 淘宝好礼-订单
 * 适配器
 */
class FreeChargeHistoryAdapter : BaseQuickAdapter<MallTaoGiftEntity, BaseViewHolder>(R.layout.mall_item_mall_free_charge_his) {

    override fun convert(helper: BaseViewHolder?, item: MallTaoGiftEntity?) {
        // 图片
        GlideImageUtil.loadCenterCropImage(mContext, item?.img, helper?.getView(R.id.ivGoods))

        // 名称
        helper?.setText(R.id.tvName, item?.goodsTitle)

        // 现价
        helper?.setText(R.id.mtvNewPrice, LocalStringUtils.moneyFenToyuan(item?.originalPrice))

        helper?.setText(R.id.mtvNewPrice2, LocalStringUtils.moneyFenToyuan(item?.packMoney))

        // 创建时间
        helper?.setText(R.id.tvTime, "创建时间：${DateUtils.timestampToDateString(item?.createTime)}")

        // 还可以领取
        try {
            // Remaining = originalPrice - packMoney - discountPrice, with missing values counted
            // as 0. For example, 1000 - 200 - 300 gives "500.0". If any conversion throws, the
            // view shows 0.
            helper?.setText(R.id.mtvNewPrice3, LocalStringUtils.moneyFenToyuan("${(item?.originalPrice?.toDouble() ?: 0.0) - (item?.packMoney?.toDouble()
                    ?: 0.0) - (item?.discountPrice?.toDouble() ?: 0.0)}"))
        } catch (e: Exception) {
            helper?.setText(R.id.mtvNewPrice3, "0")
        }
    }
}
