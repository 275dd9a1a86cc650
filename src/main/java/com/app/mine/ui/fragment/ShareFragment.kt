/*
 * Displays a centered dialog that cannot be cancelled, offering six options, and reports which one
 * the user tapped. newInstance stores the type in the arguments under "id" and shows the fragment.
 * When the dialog is built, initView reads that value to decide whether the sixth option is
 * visible. It then wires each option to send its number, 1 to 6, to the listener and dismiss. The
 * listener is attached through the chaining setter on the returned instance.
 */
package com.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.app.mine.R
import java.util.Objects

class ShareFragment : DialogFragment() {
    /**
     * Overwritten from the arguments in initView; the default of 1 only holds until the dialog is
     * built.
     */
    var type = 1
    private var onSuccessClickListener: OnSuccessClickListener? = null

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // Throws if the fragment has no arguments; if the arguments lack the "id" key, getInt
        // yields 0, which matches neither branch below, so tvNum6 keeps its visibility from the
        // layout.
        type = arguments?.getInt("id") ?: throw NullPointerException()
        if (type==1){
            dialog.findViewById<TextView>(R.id.tvNum6).visibility =View.VISIBLE
        }else if (type==2){
            // INVISIBLE hides the sixth option but keeps its space in the layout.
            dialog.findViewById<TextView>(R.id.tvNum6).visibility =View.INVISIBLE
        }
        dialog.findViewById<TextView>(R.id.tvNum1).setOnClickListener {
            // The number sent matches the option's position; with a null listener the tap only
            // dismisses.
            onSuccessClickListener?.OnClick(1)
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.tvNum2).setOnClickListener {
            onSuccessClickListener?.OnClick(2)
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.tvNum3).setOnClickListener {
            onSuccessClickListener?.OnClick(3)
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.tvNum4).setOnClickListener {
            onSuccessClickListener?.OnClick(4)
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.tvNum5).setOnClickListener {
            onSuccessClickListener?.OnClick(5)
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.tvNum6).setOnClickListener {
            onSuccessClickListener?.OnClick(6)
            dialog.dismiss()
        }

        // Apart from the options, this icon is the only way to close the dialog, since cancelling
        // is turned off in onCreateDialog.
        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener { dialog.dismiss() }
    }

    interface OnSuccessClickListener {
        fun OnClick(type:Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context ?: throw NullPointerException(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_fragment_share)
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

    /**
     * Returns this so it can be chained onto newInstance; because the handlers read the field at
     * tap time, setting it after the dialog is shown still works.
     */
    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?): ShareFragment {
        this.onSuccessClickListener = onSuccessClickListener
        return this
    }

    companion object {
        fun newInstance(manager: FragmentManager,type: Int): ShareFragment {
            val f = ShareFragment()
            val bundle = Bundle()
            bundle.putInt("id", type)
            f.arguments = bundle
            // The dialog is shown before the caller can attach a listener.
            f.show(manager, "")
            return f
        }
    }
}
