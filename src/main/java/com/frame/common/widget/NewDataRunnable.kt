/*
 * Restyles a CashCouponNumView from a fetched coupon list; it changes views, so it must run on the
 * UI thread. run first stops the owner's rotation and pulse, then splits on whether the list is
 * empty. An empty list gives a fixed-width red claim box and a fixed promotional message. A
 * non-empty list sizes the box to its content and builds a highlighted count-and-amount message
 * from the list size and the first entry. Within each branch the owner's type picks the icon,
 * colours, background and whether the box shows.
 */
package com.frame.common.widget

import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import com.frame.common.R
import com.frame.common.entity.UserCopItemEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.LogUtils

class NewDataRunnable(private val owner: CashCouponNumView,private val respone: ArrayList<UserCopItemEntity>) : Runnable {
     override fun run() {
        // Neither branch restarts the rotation, so the logo stays still after run.
        owner.animation?.cancel()
        owner.aninSet?.cancel()

        val fail = respone?.isEmpty() ?: true
        if (fail) {
            val flCouponNumLayoutNew = owner.flCouponNumLayout?.layoutParams
            // A fixed 74 dp width for the claim label.
            flCouponNumLayoutNew?.width = DisplayUtils.dpToPx(74)
            owner.flCouponNumLayout?.layoutParams = flCouponNumLayoutNew
            LogUtils.e("CashCouponNumView", "fail")

            owner.tvCouponNumRules?.text = "立即领券"
            owner.tvCouponNumRules?.setTextColor(ContextCompat.getColor(owner.context, R.color.white))
            owner.flCouponNumLayout?.background = ContextCompat.getDrawable(owner.context, R.drawable.mall_shape_ff002b_6_)
            when (owner.type) {
                // Covers type 1 and any value other than 2 or 3.
                !in 2..3 -> {
                    owner.flCouponNumLayout?.visibility = View.VISIBLE
                    // setTvSizeAnim stores a new set in owner.aninSet, so the cancel at the top of
                    // the next run reaches it.
                    owner.setTvSizeAnim(owner.tvCouponNumRules)
                    owner.ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_1)
                    owner.tvCouponNumContent?.setTextColor(ContextCompat.getColor(owner.context, R.color.c_ff00b2))
                    owner. llMarqueeCouponBac?.background = ContextCompat.getDrawable(owner.context, R.drawable.bg_common_ff002b_alpha10_0)

                }
                2 -> {
                    owner.flCouponNumLayout?.visibility = View.VISIBLE
                    owner.setTvSizeAnim(owner.tvCouponNumRules)
                    owner.ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_1)
                    owner.tvCouponNumContent?.setTextColor(ContextCompat.getColor(owner.context, R.color.color_666))
                    owner.llMarqueeCouponBac?.background = ContextCompat.getDrawable(owner.context, R.drawable.bg_common_f4f4f4_6)
                }
                3 -> {
                    // Type 3 hides the box and starts no pulse.
                    owner.flCouponNumLayout?.visibility = View.GONE
                    owner.ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_1)
                    owner.tvCouponNumContent?.setTextColor(ContextCompat.getColor(owner.context, R.color.color_666))
                    owner.llMarqueeCouponBac?.background = ContextCompat.getDrawable(owner.context, R.drawable.bg_common_f4f4f4_6)

                }
            }
            // Runs after the type branch, so this colour is the one that remains for every type.
            owner.tvCouponNumContent?.setTextColor(ContextCompat.getColor(owner.context, R.color.c_ff00b2))
            owner.tvCouponNumContent?.text = "领现金券再下单可多赚0.5-28元"
        } else {
            val flCouponNumLayoutNew = owner.flCouponNumLayout?.layoutParams
            // Lets the box grow to fit the longer label.
            flCouponNumLayoutNew?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            owner.flCouponNumLayout?.layoutParams = flCouponNumLayoutNew
            owner.flCouponNumLayout?.visibility = View.VISIBLE
            LogUtils.e("CashCouponNumView", "success")

            owner.ivCouponNumLogo?.visibility = View.VISIBLE
            // The rules-box click in CashCouponNumView compares against this text to open the
            // coupon list.
            owner.tvCouponNumRules?.text = "可用现金券"
            owner.tvCouponNumRules?.setTextColor(ContextCompat.getColor(owner.context, R.color.c_ff00b2))
            owner.flCouponNumLayout?.background = ContextCompat.getDrawable(owner.context, R.drawable.shape_white_corners_6_fill)
            // A type outside 1..3 matches no branch, so the message text is left as it was.
            when (owner.type) {
                1 -> {
                    owner.ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_1)
                    owner. llMarqueeCouponBac?.background = ContextCompat.getDrawable(owner.context, R.drawable.bg_common_ff002b_alpha10_0)
                    owner.tvCouponNumContent?.setTextColor(ContextCompat.getColor(owner.context, R.color.c_ff00b2))
                    // The list is non-empty here, so index 0 exists; only the first entry's
                    // couponMoney is shown.
                    val filterEntity = respone[0]
                    // For 3 entries the message starts "预估3张…", and changeGoodsDetailTv highlights
                    // the 3 and the amount in #ff002b.
                    owner.tvCouponNumContent?.text = owner.changeGoodsDetailTv("预估${respone.size}张现金券可用，最高可再赚${LocalStringUtils.moneyFenToyuanWOP(filterEntity.couponMoney)}元", "#ff002b")
                }
                2 -> {
                    owner.ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_2)
                    owner.tvCouponNumContent?.setTextColor(ContextCompat.getColor(owner.context, R.color.white))
                    owner.llMarqueeCouponBac?.background = ContextCompat.getDrawable(owner.context, R.drawable.mall_shape_ff002b_6_ )
                    val filterEntity = respone[0]
                    owner.tvCouponNumContent?.text = owner.changeGoodsDetailTv("预估${respone.size}张现金券可用，最高可再赚${LocalStringUtils.moneyFenToyuanWOP(filterEntity.couponMoney)}元", "#ffffff")
                }
                3 -> {
                    // Hides the box again after it was made visible above the branch.
                    owner.flCouponNumLayout?.visibility = View.GONE
                    owner.ivCouponNumLogo?.setImageResource(R.mipmap.icon_common_cash_coupon_1)
                    owner.tvCouponNumContent?.setTextColor(ContextCompat.getColor(owner.context, R.color.c_ff00b2))
                    owner.llMarqueeCouponBac?.background = ContextCompat.getDrawable(owner.context, R.drawable.bg_common_ff002b_alpha10_6)
                    val filterEntity = respone[0]

                    owner.tvCouponNumContent?.text = owner.changeGoodsDetailTv("预估${respone.size}张现金券可用，最高可再赚${LocalStringUtils.moneyFenToyuanWOP(filterEntity.couponMoney)}元", "#ff002b")
                }
            }
        }
    }



}
