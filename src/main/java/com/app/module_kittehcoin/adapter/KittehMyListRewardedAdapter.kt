/*
 * Binds each won-prize record to one list row, showing the image, name, issue and lucky number, a
 * fixed zero sale price beside the struck-through original price, and labels that follow the
 * record's status. BaseQuickAdapter calls convert once per visible row. Taps on four child views
 * are registered here and reported through the adapter's child-click callback, so the hosting
 * screen decides what each tap does.
 */
package com.app.module_kittehcoin.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.module_kittehcoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.entity.KittehUserListEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

/**
 * 已中奖列表
 */
class KittehMyListRewardedAdapter(val sortType: Int? = 1) :
    BaseQuickAdapter<KittehUserListEntity, BaseViewHolder>(R.layout.item_kitteh_my_list_rewarded) {

    @JvmField
    var position: Int = 0

    fun setPosition(position: Int) {
        this.position = position
    }

    override fun convert(helper: BaseViewHolder?, item: KittehUserListEntity?) {
        //商品图
        if (item != null && item.detailImgs?.contains(",") == true) {
            // For a comma-separated detailImgs, only the first entry is loaded; for example,
            // "a.jpg,b.jpg" shows "a.jpg". Otherwise the whole string, possibly null, is passed.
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
        //中奖期号
        helper?.getView<TextView>(R.id.tvUser)?.apply {
            text = "中奖期号：${item?.issueStr}"
        }
        //幸运号码
        helper?.getView<TextView>(R.id.tvNum)?.apply {
            text = "幸运号码：${item?.winOrderNo}"
        }
        //售出价格
        helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney)?.apply {
            // The sale price is always shown as 0.00, whatever the item holds.
            setMoney("0.00")
        }
        //原市场价
        helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney2)?.apply {
            // price is stored in fen and converted to yuan for display.
            setMoney(LocalStringUtils.moneyFenToyuan(item?.price))
            // Strike-through is added to the paint's existing flags, which are kept.
            tvPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG } //设置TextView中间加横线
        }
        //分享
        helper?.getView<TextView>(R.id.tvShare)?.apply {
            text = if (item?.isSharing == 2) "我要晒单" else "我的晒单"
            // A status of 4 hides the share button and shows viewSpace below, so only one of the
            // two is visible.
            visibility = if (item?.status == 4) View.GONE else View.VISIBLE
        }
        //售出
        helper?.getView<View>(R.id.viewSpace)?.apply {
            visibility = if (item?.status == 4) View.VISIBLE else View.GONE
        }
        helper?.getView<TextView>(R.id.tvReward)?.apply {
            // A status of 4 overrides sendStatus. An unknown sendStatus falls back to the same
            // revoked label, and sendStatus 3 picks its label by whether goldType is 1.
            text = if (item?.status == 4) "已撤销" else when (item?.sendStatus) {
                1 -> "前往领奖"
                2 -> "待发货"
                3 -> if (item.goldType == 1) "查看物流" else "查看发货"
                else -> "已撤销"
            }
        }
        //参与夺宝
        helper?.setText(R.id.tvCopy, if (item?.sendStatus == 3) "再次参与" else "复制幸运号码")
        // The tvCopy id carries two actions, and its label changes with sendStatus 3, so a click
        // handler must check sendStatus as well.
        helper?.addOnClickListener(R.id.tvCopy)
        helper?.addOnClickListener(R.id.tvService)
        helper?.addOnClickListener(R.id.tvReward)
        helper?.addOnClickListener(R.id.tvShare)
    }

}
