/*
 * Fills a product row from a DtkGoodsEntity and loads both the goods image and the shop logo. It
 * computes the share amount the same way Product1Adapter does: actualPrice times commissionRate
 * percent, multiplied by the share left after the TAOBAO rate and by the owner rake of the user's
 * level. Both factors are read from BaseInfo as parts of 10000.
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

class ProductAdapter(data: List<DtkGoodsEntity>?) : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_children_product, data) {
    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        GlideImageUtil.loadCenterCropImage(mContext, item?.mainPic, helper.getView(R.id.img))
        GlideImageUtil.loadCenterCropImage(mContext, item?.shopLogo, helper.getView(R.id.imgShopLogo))
        helper.setText(R.id.tvTitle, item?.title)
        helper.setText(R.id.tvShopName, item?.shopName)
        // Unlike the old price, the current price is shown without a currency sign.
        helper.setText(R.id.tvPrice, "${item?.actualPrice.toString()}")
        helper?.setText(R.id.tvOldPrice, "¥${item?.originalPrice}")
        helper.getView<TextView>(R.id.tvOldPrice).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        // Price "50" with rate "10" gives 5.0; a missing or non-numeric price leaves commission
        // null.
        var commission = item?.let { item?.actualPrice?.toDoubleOrNull()?.times(it?.commissionRate!!.toDouble()) ?.div(100) }
        var roteType=1.0
        try {
            var taobao = BaseInfo.getInstance().getRoteTypeList("TAOBAO")
            // A TAOBAO value of 1000 gives zhuan 0.9.
            var zhuan= (10000-taobao) / 10000.0
            if(BaseInfo.getInstance().userInfo!=null){
                roteType=BaseInfo.getInstance().userInfo.userLvlRake.owner/10000.0
            }else{
                // With no logged-in user, the first level in the list is used; if the list is
                // null, roteType keeps 1.0.
                BaseInfo.getInstance().userLvlList?.let {
                    roteType=it[0].userLvlRake.owner/10000.0
                }
            }
            // If anything above throws, the catch below sets roteType to 0.0.
            roteType*=zhuan
        }catch (e:Exception){
            roteType=0.0
        }

        // Commission 5.0 with owner rake 6000 and zhuan 0.9 gives roteType 0.54 and the text 2.70.
        helper.setText(R.id.tv_commission,"分享赚¥${String.format("%.2f",commission?.times(roteType))}")
        helper.setText(R.id.tvSale,"已售${item?.monthSales}")
        helper.setText(R.id.tv_couponmoney,"券¥${item?.couponPrice}")
    }
}
