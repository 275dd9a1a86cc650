/*
 * Binds each gift entity to a list row, showing its image, title, coupon and subsidy amounts, a
 * struck-through original price, a computed current price and a status icon. Every amount goes
 * through moneyFenToyuan, and the status icon is registered as a clickable child view.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

/**
 * 淘宝好礼
 * 适配器
 */
class FreeChargeAdapter : BaseQuickAdapter<MallTaoGiftEntity, BaseViewHolder>(R.layout.mall_item_mall_free_charge) {


    override fun convert(helper: BaseViewHolder?, item: MallTaoGiftEntity?) {
        val tvTicketName = helper?.getView<TextView>(R.id.tvTicketName)
        val tvMoneyOld = helper?.getView<TextView>(R.id.tvMoneyOld);
        val tvStartTime = helper?.getView<TextView>(R.id.tvStartTime)
        val viewPurse = helper?.getView<ImageView>(R.id.viewPurse)

        // 加载图片
        GlideImageUtil.loadCenterCropImage(mContext, item?.img, helper?.getView(R.id.ivGoods))

        // 商品名称
        helper?.setText(R.id.tvName, "\u3000 ${item?.goodsTitle}")

        // 券面额
        helper?.setText(R.id.tvTicketCount, LocalStringUtils.moneyFenToyuan(item?.discountPrice))

        // 还可以领取
        helper?.setText(R.id.tvGetCount, LocalStringUtils.moneyFenToyuan(item?.packMoney))

        // 原价
        helper?.setText(R.id.tvMoneyOld, "¥${LocalStringUtils.moneyFenToyuan(item?.originalPrice)}")

        // 添加中划线
        tvMoneyOld?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }

        // 现价
        try {
            // Current price is originalPrice minus packMoney minus discountPrice as doubles, with
            // null treated as 0.0. For example, 1000, 200 and 300 give the string "500.0", which
            // is then converted for display.
            helper?.setText(R.id.tvMoney, LocalStringUtils.moneyFenToyuan("${(item?.originalPrice?.toDouble() ?: 0.0) - (item?.packMoney?.toDouble()
                    ?: 0.0) - (item?.discountPrice?.toDouble() ?: 0.0)}"))
        } catch (e: Exception) {
            // If parsing or conversion throws, the row shows "0" rather than failing the bind.
            helper?.setText(R.id.tvMoney, "0")
        }

        // 时间
        tvStartTime?.text = ""

        // The text is cleared first because rows are reused. Only sendStatus 2 shows the time,
        // reformatted from yyyy-MM-dd HH:mm:ss to MM-dd HH:mm with "开始" appended.
        if (item?.sendStatus == 2) {
            tvStartTime?.visibility = View.VISIBLE
            tvStartTime?.text = DateUtils.dateStrToDateStr(item.sendStartTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm") + "开始"
        } else {
            tvStartTime?.visibility = View.GONE
        }

        // 类型
        tvTicketName?.text = "补贴"

        // 是否结束
        if (item?.sendStatus == 2) {
            // sendStatus 2 is checked before the sold-out test, so a not-yet-started item always
            // gets the start icon.
            viewPurse?.setImageResource(R.mipmap.icon_free_charge_start)
        } else if (item?.giftNum == item?.getNum || item?.sendStatus == 3) {
            // Used when giftNum equals getNum (which includes both being null) or when sendStatus
            // is 3.
            viewPurse?.setImageResource(R.mipmap.icon_mall_dree_cahge_end)
        } else {
            viewPurse?.setImageResource(R.mipmap.icon_mall_free_charge_go)
        }
        // Clicks on the status icon reach the adapter's item child click listener.
        helper?.addOnClickListener(R.id.viewPurse)
    }
}
