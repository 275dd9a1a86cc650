/*
 * Binds each KittehListEntity row: cover image, name, issue number, a remaining-ticket line with
 * the count coloured, price and a progress bar. BaseQuickAdapter calls convert for each visible
 * row, which reads only that item and treats a null total or nowTotal as 0 in the count.
 */
package com.app.mall.ui.adapter

import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.entity.KittehListEntity
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

/**
 * 商城商品列表适配器
 */
class MallKittehListAdapter :  BaseQuickAdapter<KittehListEntity, BaseViewHolder>(R.layout.item_mall_kitteh_list) {

    @JvmField
    var position = 0

    fun setPosition(position: Int){
        this.position = position
    }


    override fun convert(helper: BaseViewHolder?, item: KittehListEntity?) {
        val detailImgs = item?.detailImgs
        // A comma-separated detailImgs loads only its first URL, so "a.jpg,b.jpg" shows a.jpg; any
        // other value, null included, goes to the loader whole.
        if (item != null && detailImgs != null && detailImgs.contains(",")) {
            GlideImageUtil.loadCenterCropImage(
                mContext,
                item.detailImgs?.split(",")?.get(0),
                helper?.getView<ImageView>(R.id.iv_image)
            )
        } else {
            GlideImageUtil.loadCenterCropImage(
                mContext,
                item?.detailImgs,
                helper?.getView<ImageView>(R.id.iv_image)
            )
        }
        helper?.getView<TextView>(R.id.tvName)?.text = item?.goldName
        helper?.getView<TextView>(R.id.tvNum)?.text = "本期期号:"+ item?.issueStr
        // 高亮剩余张数（从第 2 个字符起）
        helper?.getView<TextView>(R.id.tvRemain)?.text =  ClickUtils.changeTextColor("还差${ (item?.total?:0L) - (item?.nowTotal?:0L)}张夺宝券即可开奖",ContextCompat.getColor(mContext,R.color.c_ff00b2),2,2 +(((item?.total?:0L) - (item?.nowTotal?:0L)).toString().length))
        // price is passed through moneyFenToyuan before display.
        helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney)?.setMoney(
            LocalStringUtils.moneyFenToyuan(
                item?.price
            ))
        // The percentage is nowTotal*100/total plus 1, truncated, so 30 of 120 gives 26; a null
        // total divides by 1, and a nowTotal of 0 or null shows 0.
        helper?.getView<ProgressBar>(R.id.tvProgress)?.progress = if ((item?.nowTotal ?: 0L) != 0L) (((item?.nowTotal ?: 0L) * 100F) / (item?.total?:1L) + 1).toInt() else 0
    }
}
