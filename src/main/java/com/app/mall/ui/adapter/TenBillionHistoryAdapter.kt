/*
 * Binds a TenBillionListEntity to a history row showing the goods image and name, the price and
 * the earned money converted from fen, and the creation time. It also shows a third amount equal
 * to price minus coupon minus money.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

class TenBillionHistoryAdapter : BaseQuickAdapter<TenBillionListEntity, BaseViewHolder>(R.layout.mall_item_mall_free_charge_his) {


    override fun convert(helper: BaseViewHolder?, item: TenBillionListEntity?) {
        GlideImageUtil.loadCenterCropImage(mContext,item?.goodsImg,helper?.getView<ImageView>(R.id.ivGoods))
        helper?.setText(R.id.tvName,item?.goodsName)
        helper?.setText(R.id.mtvNewPrice,  LocalStringUtils.moneyFenToyuan(item?.price))
        helper?.setText(R.id.mtvNewPrice2,  LocalStringUtils.moneyFenToyuan(item?.money))//获得
        helper?.setText(R.id.tvTime,"创建时间："+DateUtils.timestampToDateString(item?.createTime))

        //扣除优惠券
        var money =0.0
        try {
            //优惠券
            money = (item?.couponPrice?.toDoubleOrNull()?:0.0)
            // Example: a price of 1000, couponPrice "200" and money 300 leave 500.0, which is
            // passed to moneyFenToyuan as a string. An unparseable coupon counts as 0.
            val money2 = LocalStringUtils.moneyFenToyuan((item?.price?.toDouble()?:0.0).minus(money).minus(item?.money?.toDouble()?:0.0).toString())

            //如果优惠卷大于剩余实付的  设置成0
            if (money2?.toDoubleOrNull()?:0.0 <= 0.0){
                // A converted result that is zero, negative or unparseable shows "0". Otherwise
                // the same difference is recomputed and converted again.
                helper?.setText(R.id.mtvNewPrice3,  "0")
            }else{
                //优惠卷扣除后的价格
                helper?.setText(R.id.mtvNewPrice3,  LocalStringUtils.moneyFenToyuan(((item?.price?.toDouble()?:0.0)?.minus(money)?:0.0)?.minus(item?.money?.toDouble()?:0.0).toString()))
            }
        } catch (e: Exception) {
            // Any exception thrown during the calculation also shows "0".
            helper?.setText(R.id.mtvNewPrice3,  "0")
        }


    }
}
