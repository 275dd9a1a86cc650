/*
 * Builds a full-width rating dialog anchored to the bottom of the screen, with a star bar reset to
 * zero and a close text that dismisses it. newInstance creates the fragment, makes it
 * non-cancelable and shows it at once through the given manager. Showing it leads to
 * onCreateDialog. That method builds the Dialog in the bottom style and blocks dismissal by the
 * back key and by touches outside. It then sets the window to bottom gravity and full width, and
 * only after that runs initView.
 */
package com.app.chat.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.app.chat.R
import com.frame.core.widget.StarBar
import java.util.Objects

class EvaluationKeFuFragment : DialogFragment()
{
    private fun OnClick(dialog: Dialog) {
        dialog.findViewById<TextView>(R.id.tvClose)
            .setOnClickListener { v -> dialog.dismiss() }
    }

    private fun initView(dialog: Dialog) {

        dialog.findViewById<StarBar>(R.id.starBar).setCanCheckMark(true)
        dialog.findViewById<StarBar>(R.id.starBar).setIntegerMark(true)
        // The star mark is reset to 0 every time the dialog is created.
        dialog.findViewById<StarBar>(R.id.starBar).setStarMark(0f)
        OnClick(dialog)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog: Dialog? = null
        val context = context
        if (context != null) {
            dialog = Dialog(context, R.style.BottomDialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.chat_fragment_evaluation_kefu)

            //是否可以通过按下返回键关闭退出Dialog
            dialog.setCancelable(false)

            //点击对话框外部是否关闭Dialog
            dialog.setCanceledOnTouchOutside(false)

            // Throws NullPointerException when the dialog has no window, instead of going on with
            // null attributes.
            val window = Objects.requireNonNull<Window>(dialog.window)
            val lp = window.attributes
            //对话框显示在底部，宽度铺满
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            initView(dialog)

            return dialog
        }
        // Reached only when the fragment has no context; dialog is still null here, so the !!
        // throws NullPointerException.
        return dialog!!
    }

    companion object {

        fun newInstance(manager: FragmentManager?): EvaluationKeFuFragment {
            val fragment = EvaluationKeFuFragment()
            val b = Bundle()
            fragment.arguments = b
            // This fragment-level flag matches the dialog's own setCancelable(false).
            fragment.isCancelable=false
            // show commits a fragment transaction, so onCreateDialog runs after this method
            // returns, not before.
            fragment.show(manager,"")
            return fragment
        }
    }

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener) {
        this.onSuccessClickListener=onSuccessClickListener
    }

    /**
     * Reading this before setOnSuccessClickListener has been called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onSuccessClickListener: OnSuccessClickListener

    interface OnSuccessClickListener {
        fun OnSuccess(content: String)
    }


}
