/*
 * Binds a subsidy goods row with its image, title, platform icon, coupon, today's sales and two
 * money fields. Each visible/hidden choice sets both outcomes, so a reused row never keeps state
 * from the item it showed before. Binding also copies moneys into the item's own moneyAfter field.
 */
package com.app.mall.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.utils.GlideImageUtil

/**
 * 十亿补贴商品列表适配器
 */
class TenBillionListAdapter : BaseQuickAdapter<TenBillionListEntity, BaseViewHolder>(
    R.layout.mall_item_ten_billion_goods_list
) {

    public override fun convert(helper: BaseViewHolder?, item: TenBillionListEntity?) {
        val tvCoupon = helper?.getView<TextView>(R.id.tv_no_quan)
        
        // 商品图片
        GlideImageUtil.loadCenterCropImage(mContext, item?.goodsImg, helper?.getView(R.id.iv_image))
        
        // 商品标题
        helper?.setText(R.id.tvName, "\u3000\u2000${item?.goodsName}")
        
        // 平台图标
        val ivLogo = helper?.getView<ImageView>(R.id.ivLogo)
        // shopType 1 shows ic_loading_tb. Every other value, including a null item, shows
        // ic_small_tm.
        if (item?.shopType == 1) {
            ivLogo?.setImageResource(R.mipmap.ic_loading_tb)
        } else {
            ivLogo?.setImageResource(R.mipmap.ic_small_tm)
        }
        
        // A missing or unparsable couponmoney becomes 0.0, which hides gmtMoney3 and shows
        // tv_no_quan. Any positive amount does the reverse.
        val couponMoneys = (item?.couponmoney ?: "0").toDoubleOrNull() ?: 0.0
        
        // 优惠券金额
        val gmt02 = helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney3)
        gmt02?.setMoney(couponMoneys.toString())
        gmt02?.visibility = if (couponMoneys <= 0) View.GONE else View.VISIBLE
        
        // 今日销量
        helper?.getView<TextView>(R.id.tvName2)?.text = 
            "今日已抢${if (((item?.dailySales ?: "0").toIntOrNull() ?: 0) <= 0) 0 else item?.dailySales}件"
        
        // 优惠券提示
        if (couponMoneys <= 0.0) {
            tvCoupon?.visibility = View.VISIBLE
        } else {
            tvCoupon?.visibility = View.GONE
        }
        
        // 返现金额
        val money01 = helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney2)
        // Only when the layout has gmtMoney2 is moneys shown and written into moneyAfter, so the
        // entity changes as a side effect of binding.
        if (money01 != null) {
            money01.setMoney(item?.moneys)
            item?.moneyAfter = item?.moneys
        }
        
        val money = helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        // A moneys2 that is zero, negative or unparsable is shown as "0".
        money?.setMoney(if ((item?.moneys2?.toDoubleOrNull() ?: 0.0) <= 0) "0" else item?.moneys2)
    }
}
