/*
 * A notice dialog whose close icon and confirm button each report to comDialogResultListener and
 * then dismiss it.
 */
package com.frame.common.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.frame.common.R
import com.frame.core.base.BaseDialog

class NoticeDialog(val context: Context?, width: Int, height: Int) :
    BaseDialog(context, width, height) {

    private var ivClose: ImageView? = null
    private var tvSure: TextView? = null
    private var tvTitle: TextView? = null

    /**
     * Optional; when it is null, both controls still dismiss the dialog.
     */
    var comDialogResultListener: ComDialogResultListener? = null


    override fun getLayoutRes(): Int {
        return R.layout.dialog_notice
    }


    override fun bindView(v: View?) {

        ivClose = v?.findViewById(R.id.iv_close)
        tvSure = v?.findViewById(R.id.tvSure)
        tvTitle = v?.findViewById(R.id.tvTitle)

        ivClose?.setOnClickListener {
            comDialogResultListener?.onCancle()
            dismiss()
        }

        tvSure?.setOnClickListener {
            comDialogResultListener?.onSure()
            dismiss()
        }

        // Cancelling is turned off, so the dialog closes through its close icon or confirm button
        // rather than by back-press.
        setCancelable(false)
    }

    interface ComDialogResultListener {
        fun onCancle()
        fun onSure()
    }

}
