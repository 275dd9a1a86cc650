/*
 * Binds each gift entity into a grid cell, three to a row, and resets the cell width on every
 * bind. Row 0 gets a different layout and image target from all later rows. Each cell shows a
 * struck-through original price and a new price derived from three entity fields.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.support.constraint.ConstraintLayout
import android.widget.ImageView
import android.widget.TextView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

class GiftItemAdapter(data: MutableList<MallTaoGiftEntity>?) :
    BaseQuickAdapter<MallTaoGiftEntity, BaseViewHolder>(R.layout.item_mall_gift_layout, data) {

    override fun convert(helper: BaseViewHolder?, item: MallTaoGiftEntity?) {
        //处理位置
        var clGiftContainer = helper?.getView<ConstraintLayout>(R.id.clGiftContainer)
        // Width is (screen width − dpToPx(40)) / 3. For example, on a 1080-pixel screen where
        // dpToPx(40) returns 120, each cell is 320 pixels wide.
        var clp = clGiftContainer?.layoutParams
        clp?.width =
            (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(40)) / 3
        clGiftContainer?.layoutParams = clp


        // In BaseViewHolder.setGone the flag means visible. Row 0 therefore hides tvName,
        // llTaoGift and cvLayout and shows cvLayout2. Both branches set all four views because
        // holders are recycled and would otherwise keep another row's visibility.
        if (helper?.adapterPosition == 0) {
            helper?.setGone(R.id.tvName, false)
            helper?.setGone(R.id.llTaoGift, false)
            helper?.setGone(R.id.cvLayout, false)
            helper?.setGone(R.id.cvLayout2, true)

        } else {
            helper?.setGone(R.id.tvName, true)
            helper?.setGone(R.id.llTaoGift, true)
            helper?.setGone(R.id.cvLayout, true)
            helper?.setGone(R.id.cvLayout2, false)
        }
        helper?.setText(R.id.tvName, item?.goodsTitle)
        helper?.setText(R.id.tvMoneyOld, "¥" + LocalStringUtils.moneyFenToyuan(item?.originalPrice))

        // Row 0 loads into ivGift2 with icon_mall_tao_gift_bac as the last argument. Other rows
        // load into ivGift and pass 0.
        if (helper?.adapterPosition == 0)
            GlideImageUtil.loadCenterCropImages(
                mContext,
                item?.img,
                helper.getView<ImageView>(R.id.ivGift2),
                R.mipmap.icon_mall_tao_gift_bac
            )
        else
            GlideImageUtil.loadCenterCropImages(mContext, item?.img, helper?.getView(R.id.ivGift), 0)
        // Adds strike-through while keeping the other paint flags.
        helper?.getView<TextView>(R.id.tvMoneyOld)?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }

        try {
            // The new price is original minus packMoney minus discountPrice, with any missing
            // field counted as 0. For example, 1000, 200 and 100 give the string "700.0" for
            // moneyFenToyuan. If a conversion or the formatting throws, "0" is shown instead.
            helper?.setText(
                R.id.mtvNewPrice, LocalStringUtils.moneyFenToyuan(
                    "${(item?.originalPrice?.toDouble() ?: 0.0) - (item?.packMoney?.toDouble()
                        ?: 0.0) - (item?.discountPrice?.toDouble() ?: 0.0)}"
                )
            )
        } catch (e: Exception) {
            helper?.setText(R.id.mtvNewPrice, "0")
        }

    }


}
