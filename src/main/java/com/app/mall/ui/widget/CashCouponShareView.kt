/*
 * Builds an off-screen coupon card from a CashCopListItem and turns it into a bitmap for sharing.
 * The constructor inflates layout_share_cash_cop and fills the date, the amounts and a two-line
 * condition text from the item's couponTask. It then picks one of four background and colour
 * schemes through fillPlatViews. Callers then call getBitmapByView, which measures and lays the
 * view out by hand at half the screen size and draws it onto a new bitmap, so the view need not be
 * attached to a window.
 */
package com.app.mall.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.app.chat.R
import com.frame.core.entity.CashCopListItem
import com.frame.core.utils.LocalStringUtils

import org.jetbrains.annotations.Nullable

class CashCouponShareView(context: Context, data: CashCopListItem) : LinearLayout(context) {
    var rootView1: View? = null

    //平台是否通用
    //   1:指定商品可以使用
    //   2：指定门店可以使用
    //   3：全平台通用
    //   4：指定平台可以使用


    private fun fillPlatViews(
        copType: Int, viewBottom: View?, viewCopContainer: View?,
        tvTopDate: TextView?,
        ivTypeLeft: ImageView?, tvMoneyNum: TextView?,
        tvMoneyFlag: TextView?, tvCondtion: TextView?
    ) {


        // This is the bottom background for types 1, 3 and 4; only type 2 replaces it below. Any
        // other copType leaves every view except this one at its layout defaults.
        viewBottom?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_b_right_chat)

        // copType follows the 1–4 scope codes listed above; initview only ever passes a value in
        // that range.
        when (copType) {
            // Type 1 pairs green amount text with the orange condition colour that type 4 also
            // uses.
            1 -> {

                viewCopContainer?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_3)
                tvTopDate?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_top_3)
                ivTypeLeft?.setImageResource(R.mipmap.ic_cash_cop_charge_b_left_3)

                tvMoneyNum?.setTextColor(resources.getColor(R.color.color_58b81c))
                tvMoneyFlag?.setTextColor(resources.getColor(R.color.color_58b81c))
                tvCondtion?.setTextColor(resources.getColor(R.color.color_ff5002))
            }
            2 -> {
                viewCopContainer?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_1)
                tvTopDate?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_top_1)
                ivTypeLeft?.setImageResource(R.mipmap.ic_cash_cop_charge_b_left_1)
                viewBottom?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_b_right_1)

                tvMoneyNum?.setTextColor(resources.getColor(R.color.color_336aff))
                tvMoneyFlag?.setTextColor(resources.getColor(R.color.color_336aff))
                tvCondtion?.setTextColor(resources.getColor(R.color.color_336aff))
            }
            3 -> {
                viewCopContainer?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_chat)
                tvTopDate?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_top_chat)
                ivTypeLeft?.setImageResource(R.mipmap.ic_cash_cop_charge_b_left_chat)

                tvMoneyNum?.setTextColor(resources.getColor(R.color.app_color))
                tvMoneyFlag?.setTextColor(resources.getColor(R.color.app_color))
                tvCondtion?.setTextColor(resources.getColor(R.color.app_color))

            }
            4 -> {
                viewCopContainer?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_2)
                tvTopDate?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_top_2)
                ivTypeLeft?.setImageResource(R.mipmap.ic_cash_cop_charge_b_left_2)

                tvMoneyNum?.setTextColor(resources.getColor(R.color.color_f600cd))
                tvMoneyFlag?.setTextColor(resources.getColor(R.color.color_f600cd))
                tvCondtion?.setTextColor(resources.getColor(R.color.color_ff5002))
            }
        }
    }

    /**
     * Inflation and binding run once at construction; data is not kept, so later changes to the
     * item never reach the card.
     */
    init {
        initview(context, data)
    }

    private fun initview(context: Context, data: CashCopListItem) {
        setBackgroundColor(resources.getColor(com.app.mall.R.color.app_color))
        // Inflated with a null parent, so the root's own layout params are dropped; pramas below
        // supplies MATCH_PARENT in their place.
        val view = LayoutInflater.from(context).inflate(com.app.mall.R.layout.layout_share_cash_cop, null)

        val tvTopDate = view.findViewById<TextView>(com.app.mall.R.id.tv_top_date)
        val tvMoneyNum = view.findViewById<TextView>(com.app.mall.R.id.tv_money_num)
        val tvCopExtraDes = view.findViewById<TextView>(com.app.mall.R.id.tv_cop_extra_des)
        val tvMoneyFlag = view.findViewById<TextView>(com.app.mall.R.id.tv_money_flag)
        val tvCopSaleMoney = view.findViewById<TextView>(com.app.mall.R.id.tv_cop_sale_money)


        val cslyTopRoot = view.findViewById<View>(com.app.mall.R.id.csly_top_root)
        val flyRightB = view.findViewById<View>(com.app.mall.R.id.fly_ritht_b)
        val ivTypeLeftB = view.findViewById<ImageView>(com.app.mall.R.id.iv_type_left_b)


        data?.run {

            // When couponTask is null nothing is bound: the card keeps the layout's default texts,
            // and addView below still runs.
            couponTask?.run {
                tvTopDate.text = "${useBeginTime}至${useEndTime}"
                tvMoneyNum.text = LocalStringUtils.moneyFenToyuanWOP(couponMoney)

                // The sale price comes from the outer item rather than couponTask, hence the
                // explicit data.saleMoney.
                tvCopSaleMoney.text = LocalStringUtils.moneyFenToyuanWOP(data.saleMoney)

                //1=指定商品可用；2=指定店铺可用
                val useScopeType = this.useScopeType ?: 0

                //为空或为"0"时全平台通用
                val isExclusive = this.platform

                // Holds two lines: the threshold line, a newline, then the scope line.
                val sbCondition = StringBuffer()

                var couponCondition: String? = this.useCondition
                // A missing condition is treated as zero, which leads to the 无门槛 branch.
                if (null == couponCondition) {
                    couponCondition = "0.00"
                }

                LocalStringUtils.compareTwoStringNum(couponCondition, "0.00")
                val conditionYuan = LocalStringUtils.moneyFenToyuan(couponCondition)
                // If the converted value does not parse as a number it counts as 0.0, so it also
                // falls to 无门槛; only a parsed value above zero gives the 满…元可用 line.
                if ((conditionYuan.toDoubleOrNull() ?: 0.0) > 0) {
                    sbCondition.append("满")
                    sbCondition.append(LocalStringUtils.moneyFenToyuanWOP(couponCondition))
                    sbCondition.append("元可用")
                } else {
                    sbCondition.append("无门槛")
                }
                sbCondition.append("\n")

                // Scope type takes priority over platform. Platform is checked only when
                // useScopeType is neither 1 nor 2, which includes null because null was mapped to
                // 0. Example: useScopeType null with platform "0" gives type 3 (全平台通用), and with
                // platform "5" it gives type 4.
                var currentFillType = 0
                when {
                    useScopeType == 1 -> {
                        sbCondition.append("指定商品可用")
                        currentFillType = 1

                    }
                    useScopeType == 2 -> {
                        sbCondition.append("指定店铺可用")
                        currentFillType = 2

                    }
                    else -> {
                        currentFillType = when {

                            null == isExclusive || "" == isExclusive
                                    || "0" == isExclusive -> {
                                sbCondition.append("全平台通用")

                                3
                            }
                            else -> {
                                sbCondition.append("指定平台可用")
                                4

                            }
                        }

                    }
                }

                tvCopExtraDes.text = sbCondition.toString()


                // tvCopExtraDes is passed as the condition view, so the scheme colour covers both
                // text lines; flyRightB is the bottom view and cslyTopRoot the container.
                fillPlatViews(
                    currentFillType, flyRightB
                    , cslyTopRoot, tvTopDate,
                    ivTypeLeftB, tvMoneyNum, tvMoneyFlag, tvCopExtraDes
                )

            }



        }

        val pramas: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        // The card is centred and matches the parent in both directions, so it fills whatever size
        // getBitmapByView measures.
        pramas.gravity = Gravity.CENTER
        addView(view, pramas)
    }


    @Nullable
    fun getBitmapByView(activity: Activity): Bitmap? {
        var dm: DisplayMetrics = DisplayMetrics()
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm)
        // The display metrics only set the size. Example: a 1080x1920 display gives bw 540 and bh
        // 960.
        val bh = dm.heightPixels / 2
        val bw = dm.widthPixels / 2
        this.layout(0, 0, bw, bh)
        // Width is fixed at bw; height may shrink to fit the content but cannot exceed bh.
        this.measure(
            View.MeasureSpec.makeMeasureSpec(bw, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(bh, View.MeasureSpec.AT_MOST)
        );
        this.layout(0, 0, this.measuredWidth, this.measuredHeight);
        // The bitmap is always bw by bh, even when measuredHeight is smaller; rows below the drawn
        // view stay white from drawColor.
        val bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        this.draw(canvas)
        // Each call allocates a new ARGB_8888 bitmap (4 bytes per pixel, about 2 MB at 540x960),
        // which the caller then owns.
        return bitmap

    }

}
