/*
 * Shows a red-packet dialog whose title and body text are chosen by a status code. Its main button
 * reports -1 to an optional listener and then dismisses, while the close icon only dismisses.
 * Views found in bindView are kept in nullable fields, so setDatas changes nothing until bindView
 * has filled them. setDatas and the listener setter return the dialog so calls can be chained.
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
class RedReceiverQuailyDialog(context: Context) : BaseDialog(context) {

    private var tvRedTitle: TextView? = null
    private var tvRedContent: TextView? = null
    override fun getLayoutRes(): Int = R.layout.dialog_red_receiver_qualy

    override fun bindView(v: View?) {
        tvRedTitle = v?.findViewById(R.id.tvRedTitle)
        tvRedContent = v?.findViewById(R.id.tvRedContent)
        // The listener is read at click time, so it may be set before or after binding; -1 is the
        // only value this dialog sends.
        v?.findViewById<View>(R.id.tv_btn_all)?.setOnClickListener {
            onReceiveItemListener?.onReceiveItem(-1)
            dismiss()
        }
        v?.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Status 0 (also the default) and 1 each set both texts; any other value, null included,
     * leaves the layout's own text unchanged.
     */
    fun setDatas(status: Int? = 0): RedReceiverQuailyDialog {
        when (status) {
            0 -> {
                tvRedTitle?.text = "活动已结束"
                tvRedContent?.text = "很遗憾，您来晚了～"
            }

            1 ->{
                tvRedTitle?.text = "您暂时没有红包领取次数"
                tvRedContent?.text = "您的红包领取次数已用完，去完成指定任务即可增加领取次数哦！"
            }
        }
        return this
    }

    private var onReceiveItemListener: OnReceiveItemListener? = null
    fun setOnReceiveItemListener(listener: OnReceiveItemListener): RedReceiverQuailyDialog {
        onReceiveItemListener = listener
        return this
    }

    interface OnReceiveItemListener {
        fun onReceiveItem(itemType: Int)
    }
}
