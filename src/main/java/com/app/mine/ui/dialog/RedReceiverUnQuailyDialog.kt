/*
 * Shows a red-packet dialog that tells the user when the next claim time is. setDatas writes that
 * time into the next line, and the close icon dismisses the dialog. setDatas returns the dialog so
 * calls can be chained.
 */
package com.app.mine.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.app.mine.R

import com.frame.core.base.BaseDialog

/**
 * 红包领取相关弹窗
 */
class RedReceiverUnQuailyDialog(context: Context) : BaseDialog(context) {

    private var tvRedTitle: TextView? = null
    private var tvNext: TextView? = null
    private var tvRedContent: TextView? = null
    override fun getLayoutRes(): Int = R.layout.dialog_red_receiver_un_qualy

    override fun bindView(v: View?) {
        tvRedTitle = v?.findViewById(R.id.tvRedTitle)
        // tvNext has to be found here before setDatas runs; until then the safe call in setDatas
        // skips the write.
        tvNext = v?.findViewById(R.id.tv_next)
        tvRedContent = v?.findViewById(R.id.tvRedContent)
        v?.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Only status 0 writes text; a null time is printed as the word null by the string template.
     */
    fun setDatas(status: Int? = 0, time: String?): RedReceiverUnQuailyDialog {
        when (status) {
            0 -> {
                tvNext?.text = "领取时间为：${time}"
            }
        }
        return this
    }

    private var onReceiveItemListener: OnReceiveItemListener? = null
    fun setOnReceiveItemListener(listener: OnReceiveItemListener): RedReceiverUnQuailyDialog {
        onReceiveItemListener = listener
        return this
    }

    interface OnReceiveItemListener {
        fun onReceiveItem(itemType: Int)
    }
}
