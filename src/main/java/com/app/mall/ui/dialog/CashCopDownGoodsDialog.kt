/*
 * Shows a cancelable confirmation dialog. Its confirm button hands true to the listener set
 * through setResultListener and then dismisses, while the cancel button only dismisses, so the
 * listener never receives false.
 */
package com.app.mall.ui.dialog

import android.content.Context
import android.view.View

import com.app.mall.R
import com.frame.core.utils.ScreenUtil

import io.reactivex.functions.Consumer

import com.frame.core.base.BaseDialog

class CashCopDownGoodsDialog(context: Context) : BaseDialog(context, ScreenUtil(context).getScreenSize("width") - 40) {

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_cop_down_goods
    }

    override fun bindView(v: View?) {
        v?.findViewById<View>(R.id.tv_sure)?.setOnClickListener {
            resultConsumer?.accept(true)
            dismiss()
        }
        // Closing through cancel, back or an outside touch skips the listener entirely, so callers
        // only hear about confirmation.
        v?.findViewById<View>(R.id.tv_cancle)?.setOnClickListener {
            dismiss()
        }
    }

    var resultConsumer: Consumer<Boolean>? = null

    fun setResultListener(consumer: Consumer<Boolean>): CashCopDownGoodsDialog {
        this.resultConsumer = consumer
        return this
    }
}
