/*
 * Fills a product row from a DtkGoodsEntity with shop name, prices, coupon, monthly sales and a
 * share amount. The share amount is the item's commission scaled by two BaseInfo factors. One is
 * the part left after the TAOBAO rate. The other is the owner rake of the current user's level, or
 * of the first level when there is no user.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.GlideImageUtil

class Product1Adapter(data: List<DtkGoodsEntity>?) : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_children_product1, data) {
    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        GlideImageUtil.loadCenterCropImage(mContext, item?.mainPic, helper.getView(R.id.img))
        helper.setText(R.id.tvShopName, item?.shopName)
        helper.setText(R.id.tvTitle, item?.title)
        helper.setText(R.id.tvPrice, "¥${item?.actualPrice}")
        helper?.setText(R.id.tvOldPrice, "¥${item?.originalPrice}")
        helper.getView<TextView>(R.id.tvOldPrice).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        // The commission is actualPrice times commissionRate over 100: price "20" and rate "30"
        // give 6.0, and a non-numeric price gives null.
        var commission = item?.let {
            item?.actualPrice?.toDoubleOrNull()
                ?.times(it?.commissionRate!!.toDouble()) ?.div(100) }
        var roteType=1.0
        try {

            var taobao = BaseInfo.getInstance().getRoteTypeList("TAOBAO")
            // Rates are parts of 10000, so a TAOBAO value of 2000 leaves zhuan at 0.8.
            var zhuan= (10000-taobao) / 10000.0
            // A logged-in user's owner rake is used, otherwise the first level's; with no level
            // list, roteType stays 1.0 and only zhuan applies.
            if(BaseInfo.getInstance().userInfo!=null){
                roteType=BaseInfo.getInstance().userInfo.userLvlRake.owner/10000.0
            }else{
                BaseInfo.getInstance().userLvlList?.let {
                    roteType=it[0].userLvlRake.owner/10000.0
                }
            }
            // Any exception in this block sets roteType to 0.0, so no share is shown.
            roteType*=zhuan
        }catch (e:Exception){
            roteType=0.0
        }

        // With commission 6.0, owner rake 5000 and zhuan 0.8, roteType is 0.4 and the text shows
        // 2.40.
        helper.setText(R.id.tv_commission,"分享赚¥${String.format("%.2f",commission?.times(roteType))}")
        helper.setText(R.id.tvSale,"已售${item?.monthSales}")
        helper.setText(R.id.tv_couponmoney,"券¥${item?.couponPrice}")
    }
}
