/*
 * Shows a modal dialog whose buttons and title depend on an integer type passed in the fragment
 * arguments. newInstance packs the type, the message and two span lengths into a Bundle and shows
 * the fragment at once. onCreateDialog builds the Dialog and calls initView, which copies those
 * arguments into fields, picks the visible buttons and sets the title, optionally with two colored
 * spans from changeTextColors. Button taps report 4 or 5 to onSuccessClickListener, which is read
 * at tap time, so a listener set after newInstance returns still gets them.
 */
package com.app.mall.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import com.app.mall.R

/**
 *
 * TenBillionDialogFragment
 */
class TenBillionDialogFragment : DialogFragment() {

    private var onSuccessClickListener: OnSuccessClickListener? = null
    private var type: Int = 0
    /**
     * Number of characters before the first '元' to color. It is set in initView before
     * changeTextColors reads it.
     */
    private var length: Int = 0
    /**
     * Number of characters before the last '元' to color.
     */
    private var length2: Int = 0
    private var msg: String? = null
    private var tvCancel: TextView? = null
    private var tvSure: TextView? = null
    private var tvSure2: TextView? = null
    private var tvTitle: TextView? = null
    private var llyMoreDo: LinearLayout? = null

    companion object {
        /**
         * A null length or length2 is stored as 0. The fragment is shown with an empty tag before
         * it is returned, so callers attach the listener to the returned instance afterwards.
         */
        fun newInstance(
            manager: FragmentManager,
            type: Int,
            msg: String? = null,
            length: Int? = 0,
            length2: Int? = 0
        ): TenBillionDialogFragment {
            val createPasswordDialogFragment = TenBillionDialogFragment()
            val bundle = Bundle().apply {
                // These keys pair with initView: "id" holds the type and "id2" holds the message.
                putInt("id", type)
                putString("id2", msg)
                putInt("length", length ?: 0)
                putInt("length2", length2 ?: 0)
            }
            createPasswordDialogFragment.arguments = bundle
            createPasswordDialogFragment.show(manager, "")
            return createPasswordDialogFragment
        }

    }

    interface OnSuccessClickListener {
        // 4去看看 5取消
        fun OnClick(type: Int)
    }

    /**
     * 改变字体颜色
     */
    private fun changeTextColors(s: String, beginIndex: Int, endIndex: Int): CharSequence? {
        val mContext = context ?: return null
        val style = SpannableString(s)
        val mCurrentDrawColor = ContextCompat.getColor(mContext, R.color.c_ff00b2)
        val span = ForegroundColorSpan(mCurrentDrawColor)
        // Colors the length characters that end just before beginIndex. For the message
        // 得到50元券满99元, begin is 4, so a length of 2 colors indexes 2 to 3, which is "50".
        style.setSpan(span, beginIndex - length, beginIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val mCurrentDrawColor2 = ContextCompat.getColor(mContext, R.color.c_ff00b2)
        val span2 = ForegroundColorSpan(mCurrentDrawColor2)
        // In the same example, end is 9, so a length2 of 2 colors "99". If the message has only
        // one '元', both spans cover the same range.
        style.setSpan(span2, endIndex - length2, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return style
    }

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        type = arguments?.getInt("id") ?: 0
        length = arguments?.getInt("length") ?: 0
        length2 = arguments?.getInt("length2") ?: 0
        msg = arguments?.getString("id2")
        tvTitle = dialog.findViewById(R.id.tvTitle)
        llyMoreDo = dialog.findViewById(R.id.llyMoreDo)

        tvCancel = dialog.findViewById(R.id.tvCancel)
        tvSure = dialog.findViewById(R.id.tvSure)
        tvSure2 = dialog.findViewById(R.id.tvSure2)

        // Type 1 and any other unmatched value leave button visibility as the layout defines it.
        when (type) {
            0 -> {//只有一个按钮

                tvCancel?.visibility = View.GONE
                tvSure?.visibility = View.GONE
                tvSure2?.visibility = View.VISIBLE
                llyMoreDo?.visibility = View.GONE
            }
            2 -> {
                tvCancel?.visibility = View.VISIBLE
                tvSure?.visibility = View.VISIBLE
                llyMoreDo?.visibility = View.VISIBLE
                tvSure?.text = "去看看"
                tvSure2?.visibility = View.GONE
            }
        }
        // The single-button mode closes the dialog without calling the listener.
        tvSure2?.setOnClickListener { dialog.dismiss() }
        tvSure?.setOnClickListener {
            onSuccessClickListener?.OnClick(4)
            dialog.dismiss()
        }
        tvCancel?.setOnClickListener {
            onSuccessClickListener?.OnClick(5)
            dialog.dismiss()
        }

        if (!msg.isNullOrEmpty()) {
            // Only type 1 gets highlighting, when both spans fit in msg; otherwise msg shows as plain text.
            val begin = msg!!.indexOf('元')
            val end = msg!!.lastIndexOf('元')
            // A begin of 0 or more implies an end of 0 or more, and the range checks keep both
            // span starts at or above zero.
            if (type == 1 && begin >= 0 && length in 0..begin && length2 in 0..end) {
                //高亮第一个和最后一个“元”前面的文字
                tvTitle?.text = changeTextColors(msg!!, begin, end)

            } else {
                tvTitle?.text = msg
            }
        }

    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, R.style.dialog_default_style)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mall_fragment_ten_billion)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // Argument-driven state is set up here, each time the dialog is created.
        initView(dialog)
        return dialog
    }

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?) {
        this.onSuccessClickListener = onSuccessClickListener
    }

}
