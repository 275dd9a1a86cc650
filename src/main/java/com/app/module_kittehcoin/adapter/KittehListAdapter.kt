/*
 * Binds each draw entry to a card showing the first product image, the name and the issue label.
 * It also shows how many tickets are still missing with that number highlighted, the price
 * converted from fen, a fill bar, and a join or ended button. All values come from the bound
 * KittehListEntity, and missing counts fall back to zero.
 */
package com.app.module_kittehcoin.adapter

import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.app.module_kittehcoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.entity.KittehListEntity
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

/**
 * 等额列表
 */
class KittehListAdapter :
    BaseQuickAdapter<KittehListEntity, BaseViewHolder>(R.layout.item_kitteh_list) {

    @JvmField
    var position: Int = 0

    fun setPosition(position: Int) {
        this.position = position
    }

    override fun convert(helper: BaseViewHolder?, item: KittehListEntity?) {
        //商品图
        if (item != null && item.detailImgs?.contains(",") == true) {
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


        //商品名称
        helper?.getView<TextView>(R.id.tvName)?.apply {
            text = item?.goldName
        }
        //期号
        helper?.getView<TextView>(R.id.tvNum)?.apply {
            text = "本期期号:${item?.issueStr}"
        }
        //剩余张数
        helper?.getView<TextView>(R.id.tvRemain)?.apply {
            // Remaining tickets are total minus nowTotal, e.g. 100 - 35 = 65; a null on either
            // side counts as 0.
            val num = (item?.total ?: 0) - (item?.nowTotal ?: 0)
            // The range from 2 to 2 + digit count spans exactly the number after the two-character
            // prefix 还差, so for 65 it covers indices 2 to 4.
            text = ClickUtils.changeTextColor(
                "还差${num}张夺宝券即可开奖", ContextCompat.getColor(
                    mContext,
                    R.color.c_ff00b2
                ), 2, 2 + num.toString().length
            )
        }
        //商品价格
        helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney)?.apply {
            setMoney(LocalStringUtils.moneyFenToyuan(item?.price))
        }
        //进度
        helper?.getView<ProgressBar>(R.id.tvProgress)?.apply {
            // Percent sold plus one, truncated: 35 of 100 gives 36, and 1 of 200 gives 1.5, so 1.
            // Any nonzero sale shows at least 1, and zero sales show 0.
            progress =
                if ((item?.nowTotal ?: 0) == 0L) 0 else ((item?.nowTotal
                    ?: 0) * 100f / (item?.total ?: 1) + 1).toInt()
        }

        helper?.getView<TextView>(R.id.tvKitteh)?.apply {
            // Only status 1 shows the join label with the theme background; every other status
            // reads as ended.
            if (item?.status == 1) {
                text = "参与夺宝"
                background = ContextCompat.getDrawable(mContext, R.drawable.shape_app_theme_fill_4)
            } else {
                text = "活动结束"
                background = ContextCompat.getDrawable(mContext, R.drawable.shape_kitteh_f4_fill_4)
            }
        }
    }

}
