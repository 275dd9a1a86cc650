/*
 * Binds a user's own draw entries to cards showing the first product image, name, issue label,
 * remaining tickets, price from fen and a fill bar. Unlike KittehListAdapter, the remaining count
 * and progress use nowUserNum instead of nowTotal. The join button's visibility depends on the
 * constructor's sortType rather than on item status.
 */
package com.app.module_kittehcoin.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.app.module_kittehcoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.entity.KittehUserListEntity
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

/**
 * 等额列表
 */
class KittehMyListAdapter(val sortType: Int? = 1) :
    BaseQuickAdapter<KittehUserListEntity, BaseViewHolder>(R.layout.item_kitteh_my_list) {

    @JvmField
    var position: Int = 0

    fun setPosition(position: Int) {
        this.position = position
    }

    override fun convert(helper: BaseViewHolder?, item: KittehUserListEntity?) {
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
            // Remaining is total minus nowUserNum, e.g. 50 - 12 = 38, with nulls counted as 0.
            val num = (item?.total ?: 0) - (item?.nowUserNum ?: 0)
            // Indices 2 to 2 + digit count cover just the number after 还差; for 38 that is 2 to 4.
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
            // nowUserNum * 100 / total + 1, truncated: 12 of 50 gives 25. Zero gives 0, and a null
            // total divides by 1.
            progress =
                if ((item?.nowUserNum ?: 0) == 0L) 0 else ((item?.nowUserNum
                    ?: 0) * 100f / (item?.total ?: 1) + 1).toInt()
        }

        //参与夺宝
        helper?.getView<TextView>(R.id.tvKitteh)?.apply {
            // Only sortType 1, the default, shows the button; null or any other value hides it.
            visibility = if (sortType != 1) View.GONE else View.VISIBLE
        }
    }

}
