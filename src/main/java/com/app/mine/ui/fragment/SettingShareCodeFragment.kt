/*
 * Shows a centered dialog that cannot be cancelled, in which the user types a code. Tapping the
 * confirm text checks the entry and passes it to onSuccessClickListener before dismissing.
 * newInstance creates the fragment and shows it at once, so the caller assigns the listener on the
 * returned instance afterwards. The click handlers read the field only when tapped, so that later
 * assignment still takes effect.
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.app.mine.R
import com.frame.core.utils.ToastUtil
import java.util.Objects

class SettingShareCodeFragment : DialogFragment() {
    /**
     * Nullable; when unset, a valid entry still dismisses the dialog but the code is not passed
     * anywhere.
     */
    var onSuccessClickListener: OnSuccessClickListener? = null

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        dialog.findViewById<TextView>(R.id.tvComplaints).setOnClickListener {
            // Empty input is checked first so it gets its own message rather than the length
            // message.
            if (dialog.findViewById<EditText>(R.id.etContent).text.isNullOrEmpty()){
                ToastUtil.showShortToast(context,"请设置邀请码")
                return@setOnClickListener
            }else{
               // Accepts 6 to 8 characters inclusive: a length of 5 or 9 shows the toast and
               // leaves the dialog open, while 6 or 8 passes through.
               if ( dialog.findViewById<EditText>(R.id.etContent).length()<6||dialog.findViewById<EditText>(R.id.etContent).length()>8){
                   ToastUtil.showShortToast(context,"请设置6-8邀请码")
               }else{
                   onSuccessClickListener?.OnSuccess(dialog.findViewById<EditText>(R.id.etContent).text.toString())
                   dialog.dismiss()
               }
            }
        }

        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener { dialog.dismiss() }
    }

    interface OnSuccessClickListener {
        fun OnSuccess(code:String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment has no attached context when the dialog is built.
        val dialog = Dialog(context ?: throw NullPointerException(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mine_fragment_dialog_setting_code)
        // Together with the next line this blocks back presses and outside taps, so only the close
        // icon or a valid submit dismisses the dialog.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window ?: throw NullPointerException()
        val params = Objects.requireNonNull(window).attributes
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView(dialog)
        return dialog
    }

    companion object {
        fun newInstance(manager: FragmentManager): SettingShareCodeFragment {
            val f = SettingShareCodeFragment()
            f.arguments = Bundle()
            // The dialog is shown before returning, so the caller receives an instance that is
            // already showing.
            f.show(manager, "")
            return f
        }
    }
}
