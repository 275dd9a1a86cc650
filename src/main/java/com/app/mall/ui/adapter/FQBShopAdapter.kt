/*
 * Binds a ranked goods list whose sales column depends on type. setSelect stores a type code and
 * rebinds every row, and convert picks the label and figure for that code. The first three
 * positions get rank icons, and prices come from PriceCalculator. The coupon badge appears only
 * for a couponPrice that is not zero.
 */
package com.app.mall.ui.adapter

import app.fee.PriceUtils as PriceCalculator
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

class FQBShopAdapter(data: List<DtkGoodsEntity>?) :
    BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_fqb_shop, data) {
    /**
     * Any value other than "1", "2" or "3" falls into the monthly-sales branch below.
     */
    var type = "1" //类型（1近2小时成交 2全天已疯抢 3热推值 其他全月已成交）
    fun setSelect(selectType: String) {
        this.type = selectType
        notifyDataSetChanged()
    }


    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        // Both views are made visible first; later branches hide the icon past rank three and the
        // unit for type "3".
        helper.setGone(R.id.imgIcon, true)
        helper.setGone(R.id.tvUnit, true)
        when (helper.getAdapterPosition()) {
            0 -> {
                helper.setImageResource(R.id.imgIcon, R.mipmap.mall_ic_fqb_no1)
            }
            1 -> {
                helper.setImageResource(R.id.imgIcon, R.mipmap.mall_ic_fqb_no2)
            }
            2 -> {
                helper.setImageResource(R.id.imgIcon, R.mipmap.mall_ic_fqb_no3)
            }
            else -> {
                helper.setGone(R.id.imgIcon, false)
            }
        }

        val url = if (item != null) {
            if (item.mainPic?.startsWith("http") == true) item.mainPic else ("https:" + item.mainPic)
        } else {
            null
        }

        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val goodsFee = PriceCalculator.buildFeeByPlatform(PriceCalculator.Platform.TAOBAO, item)

        gmtMoney?.setMoney(goodsFee.goodsSalePrice)
        gmtMoney?.setMoneyType(goodsFee.priceSaleType)


        GlideImageUtil.loadCenterCropImage(mContext, url, helper.getView(R.id.img))

        helper.setText(R.id.tvTitle, item?.title)
        helper.setText(R.id.tv_commission, PriceCalculator.calcDtkRebate(item))
        // Hidden for null, empty, or a value that parses to 0.0 such as "0.00". Text that does not
        // parse gives null here, so the badge still shows.
        if (item?.couponPrice.isNullOrEmpty() || item?.couponPrice?.toDoubleOrNull() == 0.0) {
            helper.setGone(R.id.tv_couponmoney,false)
        } else {
            helper.setGone(R.id.tv_couponmoney, true)
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(LocalStringUtils.getOnePointsMoney(item?.couponPrice))
        }

        when (type) {
            "1" -> {
                helper.setText(R.id.tvType, "近2小时成交")
                // Falls back to monthSales when twoHoursSales is null or empty. The "2" branch
                // does the same with dailySales.
                helper.setText(
                    R.id.tvSale,
                    (if (item?.twoHoursSales.isNullOrEmpty()) item?.monthSales else item?.twoHoursSales).toString()
                )
            }
            "2" -> {
                helper.setText(R.id.tvType, "全天已疯抢")
                helper.setText(
                    R.id.tvSale,
                    (if (item?.dailySales.isNullOrEmpty()) item?.monthSales else item?.dailySales).toString()
                )
            }
            "3" -> {
                // Hides the unit view that the start of convert made visible, since the hot-push
                // value has no unit.
                helper.setGone(R.id.tvUnit, false)
                helper.setText(R.id.tvType, "热推值")
                helper.setText(R.id.tvSale, item?.hotPush.toString())
            }
            else -> {
                helper.setText(R.id.tvType, "全月已成交")
                helper.setText(R.id.tvSale, item?.monthSales.toString())
            }
        }
    }
}
