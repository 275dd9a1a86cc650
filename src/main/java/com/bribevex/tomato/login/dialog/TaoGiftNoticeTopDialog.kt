/*
 * Shows a title and content as a full-width dialog fragment pinned to the top of the screen.
 * newInstance stores the bean's JSON string in the arguments under "bean" and shows the fragment
 * at once. The fragment then calls onCreateDialog, which builds the window and calls initView.
 * initView parses the JSON back, fills the two text views, makes a tap on the layout close the
 * dialog and notify the listener, and schedules a close after five seconds. Callers set
 * comDialogResultListener on the returned instance; the listener is read only when the layout is
 * tapped.
 */
package com.bribevex.tomato.login.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.frame.common.base.BaseAppDialog
import com.frame.core.utils.GsonUtils
import com.bribevex.tomato.R
import com.bribevex.tomato.login.bean.TaoGiftNoticeBean

import java.util.Objects

class TaoGiftNoticeTopDialog : BaseAppDialog() {


    var comDialogResultListener : ComDialogResultListener?= null
    private var tvNoticeTitle: TextView ?= null
    private var tvNoticeContent: TextView ?= null
    interface ComDialogResultListener{
        fun onSure()
    }


    companion object {
       /**
        * entity is expected to be JSON that GsonUtils can parse into TaoGiftNoticeBean.
        */
       fun newInstance(manager:FragmentManager,entity:String):TaoGiftNoticeTopDialog{
          var dialog = TaoGiftNoticeTopDialog()
           val bundle = Bundle()
           bundle.putString("bean",entity)
           dialog.arguments = bundle
           dialog.show(manager,"")
           return dialog
       }
    }

    private fun initView(dialog: Dialog) {

        val json=arguments?.getString("bean")
        val entity = GsonUtils.parseJSON(json, TaoGiftNoticeBean::class.java)
        // If parsing yields null, entity?. leaves both texts null and the dialog still shows.
        tvNoticeContent = dialog?.findViewById(R.id.tv_notice_content)
        tvNoticeTitle = dialog?.findViewById(R.id.tv_notice_title)
        tvNoticeTitle?.text = entity?.popTitle
        tvNoticeContent?.text = entity?.popContent

        dialog.findViewById<ConstraintLayout>(R.id.cl_layout).setOnClickListener {
            try{
                // dismiss can throw, for example after the host has saved its state; catching the
                // exception lets the listener below still run.
                dismiss()
            }catch (e:java.lang.Exception){

            }
            comDialogResultListener?.onSure()
        }

        // Closes itself automatically after five seconds
        tvNoticeContent?.postDelayed({
            // By the time this runs, the dialog may already have been closed by a tap; any
            // exception from dismiss is swallowed. If tvNoticeContent was not found, nothing is
            // scheduled.
            try{
                dismiss()

            }catch (e:java.lang.Exception){

            }

        },5000)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, R.style.BottomDialog2)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_tao_gift_top_notice)
        dialog!!.setCancelable(true)
        dialog!!.setCanceledOnTouchOutside(true)
        val dialogWindow = dialog!!.window
        val lp = Objects.requireNonNull(dialogWindow!!).attributes
        // Top gravity with MATCH_PARENT width stretches the dialog across the top edge, and its
        // height follows the content.
        lp.gravity = Gravity.TOP
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // setContentView on the line above has already inflated the layout, so initView can look
        // up its views.
        initView(dialog)
        return dialog
    }




}
