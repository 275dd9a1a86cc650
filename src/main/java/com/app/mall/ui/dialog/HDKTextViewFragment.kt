/*
 * Shows a centered dialog displaying a text passed to newInstance, with a copy button and a close
 * button. newInstance stores the text under "content" and shows the dialog. onCreateDialog builds
 * the window and calls initView, which reads the text back, fills tvContent and wires both
 * buttons.
 */
package com.app.mall.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.app.mall.R
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import kotlinx.android.synthetic.main.mall_fragment_hdk_textview.*
import java.util.Objects

class HDKTextViewFragment : DialogFragment() {
    private var onSuccessClickListener: OnSuccessClickListener? = null

    interface OnSuccessClickListener {
        /**
         * 点击事件
         */
        fun OnSuccess(code: String)
    }


    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // Falls back to an empty string when the key is missing; content is null only when the
        // fragment has no arguments at all.
        val content = arguments?.getString("content", "")
        dialog.tvContent.text = content
        // Passes the same value shown in tvContent to LocalStringUtils.copyText, then shows a
        // toast and dismisses.
        dialog.tvComplaints.setOnClickListener {
            LocalStringUtils.copyText(context, content)
            ToastUtil.showShortToast(context, "复制成功")
            dialog.dismiss()

        }
        dialog.imgClose.setOnClickListener { dialog.dismiss() }

    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mall_fragment_hdk_textview)
        // Back presses and outside taps are ignored, so only the two buttons close the dialog.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!
        val dialogWindow = Objects.requireNonNull(window)
        val lp = dialogWindow!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView(dialog)

        return dialog
    }

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    companion object {
        fun newInstance(
            manager: FragmentManager,
            content: String
        ): HDKTextViewFragment {
            val dialogFragment = HDKTextViewFragment()
            val args = Bundle()
            // Set before show so initView finds the text when the dialog is created.
            args.putString("content", content)
            dialogFragment.arguments = args
            dialogFragment.show(manager, "")
            return dialogFragment
        }
    }
}
