/*
 * Shows a shared voucher as a chat message. The base holder inflates chat_share_cash_cop and calls
 * inflateContentView, which stores the views in fields. bindContentView then fills those fields
 * from the message's CashCopAttachment. Text, amounts, type-based styling and click handlers are
 * all set there. A field that is still null when bindContentView runs is skipped by the safe calls
 * instead of throwing.
 */
package com.app.chat.nim.session.viewholder

import android.support.constraint.ConstraintLayout
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.chat.R
import com.frame.core.router.RouterManager
import com.frame.core.utils.LocalStringUtils
import com.netease.nim.uikit.business.session.extension.CashCopAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

/**
 * 代金券分享消息
 */
class MsgViewHolderCashCop(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {
    override fun getContentResId(): Int {
        return R.layout.chat_share_cash_cop
    }

    override fun inflateContentView() {
        tvSharTitle = view?.findViewById(R.id.tv_title) as TextView?
        tvTopDate = view?.findViewById(R.id.tv_top_date) as TextView?
        tvMoneyNum = view?.findViewById(R.id.tv_money_num) as TextView?
        tvMoneyFlag = view?.findViewById(R.id.tv_money_flag) as TextView?
        tvSaleMoney = view?.findViewById(R.id.tv_cop_sale_money) as TextView?
        tvCondtion = view?.findViewById(R.id.tv_cop_extra_des) as TextView?
        ivTypeLeft = view?.findViewById(R.id.iv_type_left_b) as ImageView?
        viewBottom = view?.findViewById(R.id.fly_ritht_b) as View?
        viewCopContainer = view?.findViewById(R.id.csly_top_root) as View?
        layoutRoot = view?.findViewById(R.id.v_root) as ConstraintLayout?
    }

    override fun bindContentView() {
        // The non-null cast requires the message to carry a CashCopAttachment; any other
        // attachment, or a null one, throws here.
        val attachment: CashCopAttachment = message?.getAttachment() as CashCopAttachment
        tvTopDate?.setText(attachment.getUseDate())
        tvSharTitle?.setText(attachment.getTitle())
        // The converted price gets "元" appended so that changeGoodsDetailTv2 has a unit character
        // to shrink. For example, "12元" is styled with only "元" at 0.3 size.
        tvMoneyNum?.setText(
            changeGoodsDetailTv2(
                LocalStringUtils.moneyFenToyuanWOP(
                    attachment.getCouponPrice()
                ) + "元"
            )
        )
        // The sale amount goes through the same conversion and shrink as the coupon price above.
        tvSaleMoney?.setText(
            changeGoodsDetailTv2(
                LocalStringUtils.moneyFenToyuanWOP(
                    attachment.getSaleMoney()
                ) + "元"
            )
        )
        tvCondtion?.setText(attachment.getUseCondition())
        // Colors and images follow the attachment's type code. They are applied after the texts,
        // so only their styling changes, not their content.
        fillPlatViews(attachment.getCopType())
        // A tap opens the voucher purchase detail for this attachment's id, passed as a string
        // along with the fixed value 1.
        layoutRoot?.setOnClickListener(View.OnClickListener {
            RouterManager.Mall.routerToBuyCashcopDet(
                attachment.getId().toString(), 1
            )
        })
        // A long press uses the base class's longClickListener, which keeps the shared message
        // menu on this custom layout.
        layoutRoot?.setOnLongClickListener(longClickListener)
    }

    override fun leftBackground(): Int {
        return R.drawable.shape_white_corners_10_fill
    }

    override fun rightBackground(): Int {
        return R.drawable.shape_white_corners_10_fill
    }

    /**
     * These fields are assigned in inflateContentView and are null before it runs.
     */
    var tvSaleMoney: TextView? = null
    var tvSharTitle: TextView? = null
    var tvCondtion: TextView? = null
    var tvTopDate: TextView? = null
    var tvMoneyNum: TextView? = null
    var tvMoneyFlag: TextView? = null
    var ivTypeLeft: ImageView? = null
    var viewBottom: View? = null
    var viewCopContainer: View? = null
    var layoutRoot: ConstraintLayout? = null

    private fun fillPlatViews(copicode: Int) {
        // Every type starts with this right-hand background; only type 2 replaces it below.
        viewBottom?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_b_right_chat)
        // For a code other than 1–4, nothing below runs. The head, left image and text colors then
        // keep whatever they already had, whether from the layout or from an earlier bind of this
        // holder.
        when (copicode) {
            1 -> {
                viewCopContainer?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_3)
                tvTopDate?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_top_3)
                ivTypeLeft?.setImageResource(R.mipmap.ic_cash_cop_charge_b_left_3)
                tvMoneyNum?.setTextColor(context.getResources().getColor(R.color.color_58b81c))
                tvMoneyFlag?.setTextColor(context.getResources().getColor(R.color.color_58b81c))
                // Types 1 and 4 color the condition text differently from the amount, while types
                // 2 and 3 use the amount color for all three texts.
                tvCondtion?.setTextColor(context.getResources().getColor(R.color.color_ff5002))
            }
            2 -> {
                viewCopContainer?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_1)
                tvTopDate?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_top_1)
                ivTypeLeft?.setImageResource(R.mipmap.ic_cash_cop_charge_b_left_1)
                viewBottom?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_b_right_1)
                tvMoneyNum?.setTextColor(context.getResources().getColor(R.color.color_336aff))
                tvMoneyFlag?.setTextColor(context.getResources().getColor(R.color.color_336aff))
                tvCondtion?.setTextColor(context.getResources().getColor(R.color.color_336aff))
            }
            3 -> {
                viewCopContainer?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_chat)
                tvTopDate?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_top_chat)
                ivTypeLeft?.setImageResource(R.mipmap.ic_cash_cop_charge_b_left_chat)
                tvMoneyNum?.setTextColor(context.getResources().getColor(R.color.app_color))
                tvMoneyFlag?.setTextColor(context.getResources().getColor(R.color.app_color))
                tvCondtion?.setTextColor(context.getResources().getColor(R.color.app_color))

            }
            4 -> {
                viewCopContainer?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_2)
                tvTopDate?.setBackgroundResource(R.mipmap.ic_cash_cop_charge_head_top_2)
                ivTypeLeft?.setImageResource(R.mipmap.ic_cash_cop_charge_b_left_2)
                tvMoneyNum?.setTextColor(context.getResources().getColor(R.color.color_f600cd))
                tvMoneyFlag?.setTextColor(context.getResources().getColor(R.color.color_f600cd))
                tvCondtion?.setTextColor(context.getResources().getColor(R.color.color_ff5002))

            }
        }

    }

    // 缩小末尾的单位字符
    private fun changeGoodsDetailTv2(msg: String?): SpannableString? {
        // A null or empty input gives null, which setText shows as empty text. Inputs from
        // bindContentView always end in "元", so they are never empty.
        if (TextUtils.isEmpty(msg)) return null
        val sp = SpannableString(msg)
        // The span covers only the last character, from length-1 to length, and draws it at 30% of
        // the normal size.
        sp.setSpan(
            RelativeSizeSpan(0.3f), msg!!.length - 1, msg.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return sp
    }
}
