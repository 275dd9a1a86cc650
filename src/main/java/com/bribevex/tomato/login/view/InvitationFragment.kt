/*
 * Shows a centered confirmation dialog with a user's avatar and name, and reports a confirm tap to
 * a registered listener. The companion factory puts the icon and name into the fragment's
 * arguments and shows the dialog at once. onCreateDialog builds the window, and initView reads the
 * arguments back under the same keys to fill the views. Only the confirm button calls OnSuccess,
 * and it dismisses first; cancel only dismisses.
 */
package com.bribevex.tomato.login.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.frame.core.utils.GlideImageUtil
import com.frame.core.widget.CircleImageView
import com.bribevex.tomato.R
import java.util.Objects

class InvitationFragment : DialogFragment() {


    /**
     * Filled from the arguments in initView, so any value set before the dialog is created is
     * overwritten, possibly with null.
     */
    var icon: String? = null
    var name: String? = null
    /**
     * Held only by this instance and must be set on the object returned by newInstance; when it is
     * null, the confirm tap only dismisses.
     */
    private var onSuccessClickListener: OnSuccessClickListener? = null
    interface OnSuccessClickListener {
        fun OnSuccess()
    }

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_dialog_invition)
        // Back-key and outside-touch cancelling are both off, so the dialog closes only through
        // the cancel or confirm buttons.
        dialog.setCancelable(false)// 禁止消失
        dialog.setCanceledOnTouchOutside(false)
        var dialogWindow = dialog.window!!
        // The window attributes are edited in place to make the dialog centered, full width and as
        // tall as its content.
        val lp = Objects.requireNonNull(dialogWindow).attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView(dialog)
        return dialog
    }

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // These keys must match the ones written in newInstance, including their case; a missing
        // key yields null.
        icon = arguments?.getString("ICON")
        name = arguments?.getString("name")

        GlideImageUtil.loadUserHead(
            context,
            icon,
            dialog.findViewById<CircleImageView>(R.id.cilIcon),
            "",
            ""
        )
        dialog.findViewById<TextView>(R.id.tvName).text = name
        // 设置取消动作
        dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dialog.dismiss() }
        // Dismisses before notifying, so the callback runs after the dialog has begun closing.
        dialog.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dialog.dismiss()
            onSuccessClickListener?.OnSuccess()

        }
    }

    companion object {
        /**
         * Creates the dialog and shows it immediately on the given manager; the returned instance
         * is where a caller attaches the success listener.
         */
        fun newInstance(
            manager: FragmentManager,
            icon: String?,
            name: String?
        ): InvitationFragment {
            val dialog = InvitationFragment()
            val bundle = Bundle()
            bundle.putString("ICON", icon)
            bundle.putString("name", name)
            dialog.arguments = bundle
            dialog.isCancelable = false
            dialog.show(manager, "")
            return dialog
        }
    }


}
