/*
 * Binds each NoticeEntity to a coupon-message row showing title, content, publish time, source
 * name, coupon name, validity range and amount. The colour scheme is chosen by the same decision
 * on couponUser three times: once for the name text, once for the amount, and once for the label,
 * text colours and backgrounds, so a change to the mapping must be made in all three places.
 * useScopeType 1 and 2 each get their own colour and drawables. Any other value, including null,
 * is decided by platform: "0", null or empty share one scheme, and every other value gets a
 * fourth.
 */
package com.app.mine.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.widget.LinearLayout
import android.widget.TextView

import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.entity.NoticeEntity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil

/**
 * Rows use layout mine_item_cash_coupon_message; all binding happens in convert, and no state is
 * kept between rows.
 */
class CashCouponMessageAdapter : BaseQuickAdapter<NoticeEntity, BaseViewHolder>(R.layout.mine_item_cash_coupon_message) {
    /**
     * Every call is null-safe: a null helper makes the method do nothing, and a null item or
     * couponUser leaves texts null and sends every colour decision into the platform-empty branch
     * with #FF002B. Each branch sets every colour and background it touches, which matters because
     * recycled holders would otherwise keep a previous row's styling.
     */
    public override fun convert(helper: BaseViewHolder?, item: NoticeEntity?) {
        helper?.setText(R.id.tvTitle,item?.title)
        helper?.setText(R.id.tvContent,item?.content)
        helper?.setText(R.id.tvTime,DateUtils.timestampToDateString(item?.publishTime))
        helper?.setText(R.id.tvFrom,item?.couponUser?.lastSourceName)
        helper?.getView<TextView>(R.id.tvName)?.run {
            // Scope 1 maps to #58BB1A and scope 2 to #336AFF; the same mapping is repeated below
            // for the amount and the label.
            when (item?.couponUser?.useScopeType) {
                1 -> {
                    setTextColor(Color.parseColor("#58BB1A"))
                }
                2 -> {
                    setTextColor(Color.parseColor("#336AFF"))
                }
                else -> {
                    // Only reached for a scope other than 1 or 2. The "0" check and the
                    // null-or-empty check give the same colour, so platform "0" and platform null
                    // both show #FF002B, while any other non-empty value shows #F600CD.
                    if (item?.couponUser?.platform == "0") {
                        setTextColor(Color.parseColor("#FF002B"))
                    } else {
                        if (item?.couponUser?.platform.isNullOrEmpty()) {
                            setTextColor(Color.parseColor("#FF002B"))
                        } else {
                            setTextColor(Color.parseColor("#F600CD"))
                        }
                    }
                }
            }
            // The name gets a fixed prefix of escaped characters, then couponName, or taskName
            // when couponName is null or empty; a null taskName in that case is appended as the
            // text null by string concatenation.
            text = "\u3000\u3000\u3000\u2000" + (if (item?.couponUser?.couponName.isNullOrEmpty()) item?.couponUser?.taskName else item?.couponUser?.couponName)
        }

        var tvPlat = helper?.getView<TextView>(R.id.tvPlat)
        var tvFrom = helper?.getView<TextView>(R.id.tvFrom)
        var tvDate = helper?.getView<TextView>(R.id.tvDate)
        var llLayout = helper?.getView<LinearLayout>(R.id.llLayout)
        var clLayout = helper?.getView<ConstraintLayout>(R.id.clLayout)
        // Each date has a midnight time appended before DateUtils.getMillTime parses it, then is
        // formatted as yyyy/MM/dd, and the two are joined with a hyphen as start-end. A null field
        // enters the parse as the text null 00:00:00 through the string template.
        tvDate?.setText("${DateUtils.getStringTime(DateUtils.getMillTime("${item?.couponUser?.useBeginTime} 00:00:00"), "yyyy/MM/dd")}-${DateUtils.getStringTime(DateUtils.getMillTime("${item?.couponUser?.useEndTime} 00:00:00"), "yyyy/MM/dd")}")
        helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney)?.run {
            when (item?.couponUser?.useScopeType) {
                1 -> {
                    setTicketPriceColor(Color.parseColor("#58BB1A"))
                }
                2 -> {
                    setTicketPriceColor(Color.parseColor("#336AFF"))
                }
                else -> {
                    if (item?.couponUser?.platform == "0") {
                        setTicketPriceColor(Color.parseColor("#FF002B"))
                    } else {
                        if (item?.couponUser?.platform.isNullOrEmpty()) {
                            setTicketPriceColor(Color.parseColor("#FF002B"))
                        } else {
                            setTicketPriceColor(Color.parseColor("#F600CD"))
                        }
                    }
                }
            }
            // couponMoney is passed through moneyFenToyuan and then getOnePointsMoney before
            // display; the amount colour was set just above by the same scope rule.
            setMoney(LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(item?.couponUser?.couponMoney)))
        }
        // Sets the label text, the matching colour on tvFrom and tvDate, and the label and card
        // backgrounds together, so the whole row shares one scheme.
        when (item?.couponUser?.useScopeType) {
            1 -> {
                tvPlat?.setText("商品券")
                tvFrom?.setTextColor(Color.parseColor("#58BB1A"))
                tvDate?.setTextColor(Color.parseColor("#58BB1A"))
                val drawable = GradientDrawable()
                // A new GradientDrawable with a 12dp radius is built on each bind, so no row
                // shares its label background instance with another.
                drawable.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                drawable.setColor(ShapeUtil.parseBackground("#58BB1A"))
                tvPlat?.background = drawable
                // llLayout and clLayout take the _right and _left drawables of one colour set;
                // both must switch together for the two card halves to match.
                llLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.ic_com_trace_green_right)
                clLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.ic_com_trace_green_left)
            }
            2 -> {
                tvPlat?.setText("店铺券")
                tvFrom?.setTextColor(Color.parseColor("#336AFF"))
                tvDate?.setTextColor(Color.parseColor("#336AFF"))
                val drawable = GradientDrawable()
                drawable.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                drawable.setColor(ShapeUtil.parseBackground("#336AFF"))
                tvPlat?.background = drawable
                llLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.ic_com_trace_blue_right)
                clLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.ic_com_trace_blue_left)
            }
            else -> {
                // Platform "0" and the null-or-empty branch below are identical in label, colours
                // and drawables.
                if (item?.couponUser?.platform == "0") {
                    tvPlat?.setText("平台券")
                    tvFrom?.setTextColor(Color.parseColor("#FF002B"))
                    tvDate?.setTextColor(Color.parseColor("#FF002B"))
                    val drawable = GradientDrawable()
                    drawable.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                    drawable.setColor(ShapeUtil.parseBackground("#FF002B"))
                    tvPlat?.background = drawable
                    llLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.ic_com_trace_bac_right)
                    clLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.ic_com_trace_bac_left)
                } else {
                    if (item?.couponUser?.platform.isNullOrEmpty()) {
                        tvPlat?.setText("平台券")
                        tvFrom?.setTextColor(Color.parseColor("#FF002B"))
                        tvDate?.setTextColor(Color.parseColor("#FF002B"))
                        val drawable = GradientDrawable()
                        drawable.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                        drawable.setColor(ShapeUtil.parseBackground("#FF002B"))
                        tvPlat?.background = drawable
                        llLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.ic_com_trace_bac_right)
                        clLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.ic_com_trace_bac_left)
                    } else {
                        // Any non-empty platform other than "0" keeps the 平台券 label but uses
                        // #F600CD and the purple drawables.
                        tvPlat?.setText("平台券")
                        tvFrom?.setTextColor(Color.parseColor("#F600CD"))
                        tvDate?.setTextColor(Color.parseColor("#F600CD"))
                        val drawable = GradientDrawable()
                        drawable.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                        drawable.setColor(ShapeUtil.parseBackground("#F600CD"))
                        tvPlat?.background = drawable
                        llLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.ic_com_trace_purple_right)
                        clLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.ic_com_trace_purple_left)
                    }
                }
            }

        }


    }

}
