/*
 * Fills one row of a list with a LocalLifeSecEntity: its title, description, a net price, a coupon
 * badge, a rebate badge, a discount ratio and a savings label. The prices build on each other. The
 * rebate that PriceUtils estimates from finalPrice and commissionRatio is subtracted from
 * finalPrice to give the net price. The net price is then subtracted from marketPrice to give the
 * savings.
 */
package com.app.mall.ui.adapter

import app.fee.PriceUtils
import com.app.mall.R
import com.app.mall.entity.LocalLifeSecEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.LocalStringUtils

class LocalLifeDetailAdapter2(): BaseQuickAdapter<LocalLifeSecEntity, BaseViewHolder>(R.layout.item_local_life_detail_layout2){
    override fun convert(holder: BaseViewHolder?, item: LocalLifeSecEntity?) {
        holder?.setText(R.id.tvDaiTitle, item?.dealBaseInfo?.dealTitle)
        holder?.setText(R.id.tv_des, item?.dealBaseInfo?.description)
        val parseDouble = LocalStringUtils.moneyFenToyuan(item?.dealBaseInfo?.finalPrice).toDouble()
        // The rebate estimate is taken as a number here so it can be subtracted. The qtv_fan badge
        // below shows the same estimate as text.
        val ticketPrice = LocalStringUtils.moneyYuan2Point(PriceUtils.estimateDmRebate(item?.dealBaseInfo?.finalPrice, item?.couponInfo?.commissionRatio)).toDouble()

        // The net price is finalPrice minus the rebate. For example, 50.0 minus 5.0 gives 45.0.
        val jiesheng = parseDouble - ticketPrice
        holder?.getView<GoodsMoneyTextView>(R.id.tvMoney)?.setMoney(LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyYuan2Point(jiesheng.toString())))
        holder?.getView<QuanTextView>(R.id.qtv_quan)?.setTicketMoney(
                LocalStringUtils.getOnePointsMoney(
                        LocalStringUtils.moneyFenToyuan(item?.couponInfo?.discountPrice)
                )
        )//优惠券
        holder?.getView<QuanTextView>(R.id.qtv_fan)?.setTicketMoney(
                LocalStringUtils.getOnePointsMoney(
                        LocalStringUtils.moneyYuan2Point(
                                PriceUtils.estimateDmRebate(item?.dealBaseInfo?.finalPrice,
                                        item?.couponInfo?.commissionRatio)
                                )
                        )
                )//返利

        // Shows finalPrice times ten over marketPrice, to one decimal place, followed by 折. For
        // example, 80 over 100 shows 8.0折. A null finalPrice counts as 0 and a null marketPrice as
        // 1.
        holder?.setText(R.id.tv_discount,
                String.format("%.1f",(item?.dealBaseInfo?.finalPrice?.toDouble()?:0.0)* 10/ (item?.dealBaseInfo?.marketPrice?.toDouble()?:1.0)) + "折"
        )
        val yuanjiaPrice = LocalStringUtils.moneyFenToyuan(item?.dealBaseInfo?.marketPrice).toDouble()

        // The savings are marketPrice minus the net price, so they include the rebate. With
        // marketPrice 60.0 and net price 45.0, the label shows 15.0.
        val tPrice = yuanjiaPrice - jiesheng
        holder?.setText(R.id.tvDiscount , "领券省\n¥" + LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyYuan2Point(tPrice.toString())))
    }
}
