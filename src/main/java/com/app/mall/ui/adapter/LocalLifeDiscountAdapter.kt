/*
 * Fills one row with a LocalLifeNearbyEntity: an icon chosen by dealType, the description, the
 * converted finalPrice and a discount ratio.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.app.mall.entity.LocalLifeNearbyEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.LocalStringUtils

class LocalLifeDiscountAdapter(): BaseQuickAdapter<LocalLifeNearbyEntity, BaseViewHolder>(R.layout.item_local_life_discount_layout){
    override fun convert(holder: BaseViewHolder?, item: LocalLifeNearbyEntity?) {
        val ivLogo = holder?.getView<ImageView>(R.id.ivLogo)
        // dealType 2 gets the coupon icon. Every other value, and a null item, gets the team icon.
        if(item?.dealType==2){
            ivLogo?.setImageResource(R.mipmap.icon_mall_discount_quan)
        }else{
            ivLogo?.setImageResource(R.mipmap.icon_mall_discount_team)
        }
        holder?.setText(R.id.tvShopTitle, item?.description)
        holder?.setText(R.id.tvShopTitle2, LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(item?.finalPrice)))
        // Uses the same ratio as the detail rows. finalPrice 30 over marketPrice 50 shows 6.0折.
        holder?.setText(R.id.tv_discount, String.format("%.1f",(item?.finalPrice?.toDouble()?:0.0)* 10 / (item?.marketPrice?.toDouble()?:1.0)) + "折")
    }
}
