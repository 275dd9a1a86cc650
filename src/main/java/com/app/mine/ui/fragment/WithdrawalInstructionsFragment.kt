/*
 * Shows an HTML string in a WebView inside a centred dialog that can only be closed with its close
 * button. newInstance stores the string under "content" in the arguments and shows the dialog at
 * once. onCreateDialog builds the dialog from its layout, sets the window attributes, and then
 * calls initView, which reads the argument back and loads it. The listener field and interface are
 * declared here but never called in this class.
 */
package com.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import com.app.mine.R

import java.util.Objects

class WithdrawalInstructionsFragment() : DialogFragment() {
    var remark: String? = null
    var onSuccessClickListener: OnSuccessClickListener? = null

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // Null when the dialog was created without arguments, for example other than through
        // newInstance.
        remark = arguments?.getString("content")
        dialog.findViewById<WebView>(R.id.tvAgreement).settings.defaultTextEncodingName = "utf-8"
        // The string is loaded as inline HTML with no base URL, so relative links in it have
        // nothing to resolve against.
        dialog.findViewById<WebView>(R.id.tvAgreement).loadDataWithBaseURL(null, remark, "text/html", "utf-8", null);
        // Setting a WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        dialog.findViewById<WebView>(R.id.tvAgreement).webViewClient = WebViewClient()

        // Cancelling is disabled below, so this button is the way to close the dialog.
        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener { dialog.dismiss() }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        dialog.setContentView(R.layout.mine_fragment_dialog_withdraw)
        // Neither the back key nor a touch outside the dialog closes it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val dialogWindow = dialog.window!!
        val lp: WindowManager.LayoutParams = Objects.requireNonNull(dialogWindow).attributes
        lp.gravity = Gravity.CENTER
        // Full width and content height, centred on screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Must run after setContentView, or the findViewById calls in initView return null.
        initView(dialog)
        return dialog
    }

    companion object {
        fun newInstance(
            manager: FragmentManager,
            remark: String
        ): WithdrawalInstructionsFragment {
            val fragment = WithdrawalInstructionsFragment()
            val bundle = Bundle()
            bundle.putString("content", remark)
            fragment.arguments = bundle
            // Shows immediately under an empty tag; the caller receives an instance that is
            // already being shown.
            fragment.show(manager, "")
            return fragment
        }
    }
    interface OnSuccessClickListener {
        fun OnSuccess(code: String)

    }

}
