/*
 * Centered dialog that shows refund progress as two status lines, each a message with a time. When
 * an end time is given, the top line says the refund is complete with that time and the bottom
 * line says it was started with the start time. Otherwise only the top line is filled, with the
 * started message and start time. newInstance stores both times in arguments and shows the dialog;
 * onCreateDialog builds the window and calls initView to fill the text.
 */
package com.app.group.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.app.group.R

class DrawbackProgressDialog : DialogFragment() {

    /**
     * Views without a suffix hold times; the "2" views hold the status messages.
     */
    var pay_start_time : TextView?=null
    var pay_start_time2: TextView?=null
    var pay_end_time : TextView?=null
    var pay_end_time2: TextView?=null

    private fun initView(view: Dialog) {
        val startTime = arguments?.getString("startTime")
        val endTime = arguments?.getString("endTime")
        pay_start_time = view.findViewById<TextView>(R.id.pay_start_time)
        pay_start_time2 = view.findViewById<TextView>(R.id.pay_start_time2)
        pay_end_time = view.findViewById<TextView>(R.id.pay_end_time)
        pay_end_time2 = view.findViewById<TextView>(R.id.pay_end_time2)
        // Rejects both null and empty; for example, endTime "" takes the else branch and shows
        // only the started line.
        if(!TextUtils.isEmpty(endTime) && endTime!!.isNotEmpty()){
            // Completed case: the newer event goes on the top line and the start event moves down.
            pay_start_time2?.text = "退款已完成"
            pay_start_time?.text = endTime  //完成时间
            pay_end_time2?.text = "您已经成功发起退款"
            pay_end_time?.text = startTime
        }else{
            pay_start_time2?.text = "您已经成功发起退款"
            pay_start_time?.text = startTime
            // The bottom line is cleared rather than left empty of content from the layout.
            pay_end_time2?.text = ""
            pay_end_time?.text = ""
        }

        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

    }


    companion object {
        fun newInstance(manager: FragmentManager?, startTime:String?, endTime:String?): DrawbackProgressDialog {
            val dialog = DrawbackProgressDialog()
            val bundle = Bundle()
            bundle.putString("startTime", startTime)
            bundle.putString("endTime", endTime)
            dialog.arguments = bundle
            // Shows immediately with an empty tag; the times are read later, when onCreateDialog
            // runs initView.
            dialog.show(manager, "")
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_drawback_progress)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val dialogWindow = dialog.window
        val layoutParams = dialogWindow?.attributes
        // Unlike the type picker, this dialog is centered, while still spanning the full width.
        layoutParams?.gravity = Gravity.CENTER
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView(dialog)
        return dialog
    }

}
