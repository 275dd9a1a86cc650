/*
 * Binds flash-sale product rows from DtkGoodsEntity, pricing them through PriceUtils with the
 * TAOBAO platform. The slot time qqTime and status are shared by every row rather than stored per
 * item. setSelect updates both and then redraws the whole list, so each row picks up the same
 * labels and background. When status is 2, qqTime must hold at least 13 characters for the hour to
 * be cut out.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.widget.TextView
import app.fee.PriceUtils
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.UserFeeEntity
import com.frame.core.utils.GlideImageUtil

/**
 * 限时秒杀商品列表适配器
 * 用于显示限时秒杀商品列表
 */
class XSQGShopAdapter(data: List<DtkGoodsEntity>?) : 
    BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_xsqg_shop, data) {

    /**
     * 当前选中的时间段
     */
    var qqTime: String = ""
    
    /**
     * 秒杀状态: 0、1 显示 tv_type1, 2 表示尚未开抢
     */
    var status = 1

    /**
     * 设置选中的时间段和状态
     * @param position 时间段
     * @param status 秒杀状态
     */
    fun setSelect(position: String, status: Int) {
        // Both values are set before the redraw so that every rebound row reads a matching pair.
        qqTime = position
        this.status = status
        notifyDataSetChanged()
    }

    /**
     * Called for each visible row, and again for all of them after setSelect.
     */
    public override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        
        // 价格显示
        val money01 = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        
        // 折扣标签
        val tvDiscount = helper.getView<TextView>(R.id.tv_discount)
        
        // 佣金显示
        val commission = helper.getView<QuanTextView>(R.id.tv_commission)

        // 加载商品图片
        GlideImageUtil.loadCenterCropImage(mContext, item?.mainPic, helper.getView(R.id.img))
        
        // 计算用户实际到手
        val feedata: UserFeeEntity = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, item)

        // 设置价格
        money01?.setMoney(feedata.goodsSalePrice)
        // The sale type from the same fee result tells the money view how to present the price.
        money01?.setMoneyType(feedata.priceSaleType)
        
        // 设置商品标题
        helper.setText(R.id.tvTitle, "\u3000  ${item?.dtitle}")
        
        // 设置月销量
        helper.setText(R.id.tv_num, item?.monthSales)
        
        // 设置原价
        helper.setText(R.id.tvOldPrice, "¥${item?.originalPrice}")
        
        // 设置中划线
        val tvChajia = helper.getView<TextView>(R.id.tvOldPrice)
        // The flag is OR-ed on every bind so recycled rows keep the strike-through.
        tvChajia.paint.flags = tvChajia.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        
        // 设置佣金
        commission.setTicketMoney(PriceUtils.calcDtkRebate(item))
        
        // 设置立省金额 - 使用 PriceUtils.getDtkCommission
        val tkRate = PriceUtils.getDtkCommission(item)
        // This text goes into the tv_discount view, whose background is changed by status below.
        helper.setText(R.id.tv_discount, "购买立省${tkRate}元")
        
        // 根据秒杀状态显示不同标签
        helper.setGone(R.id.tv_type1, status == 1 || status == 0)
        // setGone shows a view when its condition is true. tv_type2 appears only for status 2, and
        // a status other than 0, 1 or 2 hides both labels.
        helper.setGone(R.id.tv_type2, status == 2) // 尚未开抢
        
        // 尚未开抢时显示开抢时间并使用不同的背景图
        if (status == 2) {
            // This takes characters 11 and 12. In a "yyyy-MM-dd HH:mm:ss" layout those are the
            // hour digits, so a 10 o'clock slot gives "10点开抢".
            val time = qqTime.substring(11, 13)
            tvDiscount.setBackgroundResource(R.mipmap.icon_xsqg_bac2)
            helper.setText(R.id.tv_type2, "${time}点开抢")
        } else {
            // This is reset on every bind so recycled rows don't keep the not-yet-started
            // background.
            tvDiscount.setBackgroundResource(R.mipmap.icon_xsqg_bac)
        }
    }
}
