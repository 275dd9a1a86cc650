/*
 * Shows a styled reminder with optional title, body and confirm text and an optional cancel
 * button. When either button is tapped, it reports a code through ComDialogResultListener.
 * setContent sets the texts and the type, which decides both whether cancel is visible and which
 * codes are reported. The views it writes are only looked up in bindView, so calls made before
 * binding leave the views unchanged.
 */
package com.app.mall.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.app.mall.R

import com.frame.core.base.BaseDialog

class FreeChargeRemindDialog(val context: Context?, width: Int, height: Int)
    : BaseDialog(context, width, height, R.style.Dialog_BaseComDialog) {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_free_charge
    }

    private var tvContent: TextView? = null
    private var tvCanCel: TextView? = null
    private var tvSure: TextView? = null
    private var tvTitles: TextView? = null
    override fun bindView(v: View?) {
        tvContent = v?.findViewById(R.id.tvContent)
        tvCanCel = v?.findViewById(R.id.tvCanCel)
        tvSure = v?.findViewById(R.id.tvSure)
        tvTitles = v?.findViewById(R.id.tvTitles)
        v?.findViewById<TextView>(R.id.tvCanCel)?.setOnClickListener {
            mDialog.window?.setDimAmount(0f)
            // Cancel reports 1 for type 1 and 0 for type 2. Confirm reports 0 for type 1, 2 for
            // type 2, and any other type as is; cancel is hidden for those other types.
            comDialogResultListener?.onSure(if (type == 2) 0 else 1) //1是取消
            dismiss()
        }
        v?.findViewById<TextView>(R.id.tvSure)?.setOnClickListener {
            mDialog.window?.setDimAmount(0f)
            comDialogResultListener?.onSure(if (type == 1) 0 else type)
            dismiss()
        }
    }

    private var type = 0
    fun setContent(content: String?, type: Int?, sureStr: String? = null, title: String? = null) {
        this.type = type ?: 0
        if (!content.isNullOrEmpty()) {
            tvContent?.text = content
        }
        if (!sureStr.isNullOrEmpty()) {
            tvSure?.text = sureStr
        }
        if (!title.isNullOrEmpty()) {
            tvTitles?.text = title
        }
        if (type == 1 || type == 2) {
            tvCanCel?.visibility = View.VISIBLE
        } else {
            tvCanCel?.visibility = View.GONE
        }
        if (type == 2) {
            tvCanCel?.text = "取消"
        }
    }

    var comDialogResultListener: ComDialogResultListener? = null
    interface ComDialogResultListener {
        fun onSure(type: Int)
    }

}
