/*
 * Shows a consent dialog that can be left only through its two buttons. setText builds one
 * sentence with two blue, underline-free links that route to AgreementActivity with type "1" or
 * "2". bindView looks up the views and turns off touch-outside, cancel and back dismissal. It then
 * fills the text and wires the cancel button, the confirm button and the checkbox image. The
 * checkbox toggles isCheck, which gates confirmation. comDialogResultListener gets onSure or
 * onCancle before the dialog dismisses.
 */
package com.frame.common.widget

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.R
import com.frame.core.base.BaseApp
import com.frame.core.utils.ToastUtil

import com.frame.core.base.BaseDialog

/**
 * Context is kept as a property because the confirm handler uses it for its toast; the toast is
 * skipped when it is null.
 */
class AgreementDialog(val context: Context?, width: Int, height: Int) : BaseDialog(context, width, height) {
    private var tvAgree: TextView? = null
    private var tvCanCel: TextView? = null
    private var tvSure: TextView? = null
    //选中状态
    private var ivCheck: ImageView? = null
    /**
     * Receives onSure only after the box is ticked and confirmed, and onCancle from the cancel
     * button.
     */
    var comDialogResultListener: ComDialogResultListener? = null

    /**
     * The sentence is assembled from plain text plus two SpannableStrings, each carrying its own
     * click and colour spans over its full length.
     */
    private fun setText() {
        val ssb = SpannableStringBuilder("我已详细阅读")

        // User agreement link, opens the agreement page with type "1"
        val userAgreement = SpannableString("《" + BaseApp.getInstance().getString(R.string.app_name) + "用户注册服务协议》")
        userAgreement.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance().build("/app/AgreementActivity").withString("type", "1").navigation()
            }

            // The underline is removed; the link colour comes from the separate
            // ForegroundColorSpan.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 0, userAgreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        userAgreement.setSpan(ForegroundColorSpan(Color.parseColor("#1fabfe")), 0, userAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(userAgreement)
        ssb.append("和")

        // Privacy policy link, opens the agreement page with type "2"
        val privacyPolicy = SpannableString("《隐私政策》")
        privacyPolicy.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance().build("/app/AgreementActivity").withString("type", "2").navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 0, privacyPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacyPolicy.setSpan(ForegroundColorSpan(Color.parseColor("#1fabfe")), 0, privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(privacyPolicy)

        // ClickableSpan only gets taps when LinkMovementMethod is set; the transparent highlight
        // hides the tap background.
        tvAgree?.movementMethod = LinkMovementMethod.getInstance()
        tvAgree?.text = ssb
        tvAgree?.setHighlightColor(ContextCompat.getColor(BaseApp.getInstance().applicationContext,
            R.color.transparent))
    }

    //点击响应事件
    interface ComDialogResultListener {
        fun onSure()
        fun onCancle()
    }

    /**
     * Unticked by default, so the user must tick the box before confirming.
     */
    private var isCheck = false
    override fun bindView(v: View?) {
        tvAgree = v?.findViewById(R.id.tvAgree)
        tvCanCel = v?.findViewById(R.id.tvCanCel)
        tvSure = v?.findViewById(R.id.tvSure)
        ivCheck = v?.findViewById(R.id.ivCheck)

        setCanceledOnTouchOutside(false)
        setCancelable(false)
        mDialog.setBackCancelable(false)

        // This must run after tvAgree is assigned above, otherwise its null-safe calls do nothing.
        setText()
        tvCanCel?.setOnClickListener {
            comDialogResultListener?.onCancle()
            dismiss()
        }

        tvSure?.setOnClickListener {
            // Without the tick, a toast is shown and the handler returns, so neither the listener
            // nor dismiss runs.
            if (!isCheck) {
                context?.let { it1 ->
                    ToastUtil.showShortToast(it1,
                        "请先同意" + BaseApp.getInstance().getString(R.string.app_name) + "注册服务协议和隐私政策"
                    )
                }
                return@setOnClickListener
            }
            comDialogResultListener?.onSure()
            dismiss()
        }
        // Each tap flips isCheck and swaps the checked or unchecked image to match.
        ivCheck?.setOnClickListener {
            if (!isCheck) {
                isCheck = true
                ivCheck?.setImageResource(R.mipmap.ic_sex_check)
            } else {
                isCheck = false
                ivCheck?.setImageResource(R.mipmap.ic_sex_uncheck)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_agreement
    }
}
