/*
 * Binds each goods entity into a card sized to a third of the screen width less 56dp. It loads the
 * main picture and shows the sale price that PriceUtils builds for the TAOBAO platform. It then
 * strikes through the original price and shows the rebate from PriceUtils.calcDtkRebate.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil

import app.fee.PriceUtils

class SpikeModuleAdapter(data:List<DtkGoodsEntity>?):BaseQuickAdapter<DtkGoodsEntity,BaseViewHolder>(R.layout.mall_item_mall_children_spike_module,data) {

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        val llContainer = helper.getView<LinearLayout>(R.id.llContainer)
        val params = llContainer?.layoutParams
        // Integer division in pixels. For example, a 1080px screen where 56dp is 168px gives (1080
        // - 168) / 3 = 304px per card.
        params?.width = (DisplayUtils.getScreenWidth(mContext)-DisplayUtils.dpToPx(56))/3
        llContainer?.layoutParams = params

        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val imgStr = item?.mainPic?:""
        val img = if (imgStr.contains("http")) { imgStr } else { "http:${imgStr}" }
        var tvDrawBac = helper.getView<TextView>(R.id.tvDrawBac)


        //价格处理
        val goodsFee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO,item)
        gmtMoney?.setMoney(goodsFee.goodsSalePrice)
        // Both branches set visibility because holders are recycled. A priceSaleType of 0 hides
        // the label and any other value shows it.
        if (goodsFee.priceSaleType==0){
            tvDrawBac.visibility = View.GONE
        }else{
            tvDrawBac.visibility = View.VISIBLE
        }
        GlideImageUtil.loadCenterCropImage(mContext,img, helper.getView(R.id.img))
        helper.setText(R.id.tvTitle,item?.title)
        // A null originalPrice is rendered literally as "¥null".
        helper.setText(R.id.tvOldPrice,"¥${item?.originalPrice}")
        val paint = helper.getView<View>(R.id.tvOldPrice) as TextView
        val paint1 = paint.paint
        // OR-ing keeps the paint's existing flags, and repeating it on a rebind changes nothing.
        paint1.flags = paint1.flags or Paint.STRIKE_THRU_TEXT_FLAG
        val tvCommission = helper.getView<QuanTextView>(R.id.tv_commission)
        tvCommission.setTicketMoney(PriceUtils.calcDtkRebate(item))
    }
}
