/*
 * Binds each DtkGoodsEntity to one row of the mall_item_mall_tqg_shop layout: image, title, price,
 * struck-through original price, sales, coupon and an estimated share commission. The commission
 * is computed inline from the item's price and rate, the platform cut for "TAOBAO" and the owner
 * share from the user level data in BaseInfo.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.GlideImageUtil

class TQGSShopAdapter(data: List<DtkGoodsEntity>?) : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_tqg_shop,data){

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {

        GlideImageUtil.loadCenterCropImage(mContext,item?.mainPic,helper.getView<ImageView>(R.id.img))
        helper.setText(R.id.tvTitle,item?.title)
        helper.setText(R.id.tvPrice,"¥${item?.actualPrice}")
        helper.setText(R.id.tvOldPrice,"¥${item?.originalPrice}")
        helper.getView<TextView>(R.id.tvOldPrice).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }

        //分享赚 = 实付价格*佣金比例 * (1-系统抽成比例) * 用户分佣比例
        //预估收益
        val cps = item?.commissionRate?.toDouble()?.let { rate -> item?.actualPrice?.toDoubleOrNull()?.times(rate) }?.div(100)
        // Rates are in ten-thousandths, so a value of 2000 leaves a factor of (10000 − 2000) /
        // 10000 = 0.8.
        val sysReachRote = (10000.0-BaseInfo.getInstance().getRoteTypeList("TAOBAO"))/10000
        // Uses the logged-in user's level owner share first, then the first level in userLvlList,
        // and falls back to 1.0 when neither exists.
        val sysReachRote2 = BaseInfo.getInstance().userInfo?.let {
            (it.userLvlRake.owner.div(10000.0))
        }?: (BaseInfo.getInstance().userLvlList?.let {
            (it[0].userLvlRake.owner.div(10000.0))
        }?:
        (1.0))
        // Example: 2.0 × 0.8 × 0.5 is shown as "分享赚¥0.80".
        helper.setText(R.id.tv_commission,"分享赚¥"+String.format("%.2f", cps?.times(sysReachRote*sysReachRote2)
        ))
        helper.setText(R.id.tvSale,"已售${item?.monthSales}")
        helper.setText(R.id.tv_couponmoney,"券¥${item?.couponPrice}")

    }
}
