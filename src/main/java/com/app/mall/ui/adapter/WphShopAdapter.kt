/*
 * Binds one product row per WphGoodsEntity in a list, filling images, title, store name,
 * commission, price and discount from the item. Prices come from PriceUtils using the WPH
 * platform, and that result's priceSaleType decides whether the extra money view is shown.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import app.fee.PriceUtils
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.UserFeeEntity
import com.frame.core.utils.GlideImageUtil
import java.text.DecimalFormat

/**
 * 唯品会商品列表适配器
 */
class WphShopAdapter(data: List<WphGoodsEntity>?) : 
    BaseQuickAdapter<WphGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_wph_shop, data) {

    /**
     * Runs once for each row being bound. Every field is read through safe calls, so a null item
     * leaves images and texts empty instead of throwing.
     */
    public override fun convert(helper: BaseViewHolder, item: WphGoodsEntity?) {
        
        // 佣金显示
        val commission = helper.getView<QuanTextView>(R.id.tv_commission)
        
        // This view is only shown or hidden below; no amount is written to it here.
        val fuMoney = helper.getView<MoneyTextview>(R.id.fuMoney)

        // 加载商品主图
        GlideImageUtil.loadCenterCropImage(mContext, item?.goodsMainPicture, helper.getView(R.id.img))
        
        // 加载品牌Logo
        GlideImageUtil.loadCenterCropImage(mContext, item?.brandLogoFull, helper.getView(R.id.imgLogo))
        
        // 设置商品标题
        helper.setText(R.id.tvTitle, item?.goodsName)
        
        // 设置店铺名称
        helper.setText(R.id.tv_shop, item?.storeInfo?.storeName)
        
        // 设置佣金
        commission.setTicketMoney(PriceUtils.getWphCommission(item))
        
        // 计算用户实际到手
        val feedata: UserFeeEntity = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.WPH, item)

        // 设置商品价格
        helper.setText(R.id.tvPrice, feedata.goodsSalePrice)
        
        // 根据价格类型显示或隐藏 fuMoney
        if(feedata.priceSaleType==0){
            // A priceSaleType of 0 hides the view.
            fuMoney.visibility=View.GONE
        }else{
            // Any other type value shows it.
            fuMoney.visibility=View.VISIBLE
        }

        // 设置原价
        item?.marketPrice?.toDoubleOrNull()?.let {
            // The pattern keeps at most two decimals and drops trailing zeros, so 199.50 becomes
            // ¥199.5 and 88.0 becomes ¥88. A null or non-numeric marketPrice skips this call.
            helper.setText(R.id.tvOldPrice, "¥" + DecimalFormat("######.##").format(it))
        }

        // 设置中划线
        val tvChajia = helper.getView<TextView>(R.id.tvOldPrice)
        // OR-ing the flag on each bind keeps the strike-through on recycled views, and repeating
        // it changes nothing.
        tvChajia.paint.flags = tvChajia.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        
        // 设置折扣
        val dis = item?.discount?.toDoubleOrNull()?.times(10)
        // The discount fraction is scaled to the 10-point form, so 0.75 becomes 7.5折. A null or
        // unparseable discount shows an empty label.
        helper.setText(R.id.tv_discount,
            if (dis != null) String.format("%.1f", dis).toString() + "折" else "")
    }
}
