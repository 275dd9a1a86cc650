/*
 * Shows a Taobao tip dialog and reports the user's choice as an integer to the consumer set by
 * setResultListener: 1 for buy, 2 for search and 3 for tapping the description. The close icon
 * dismisses the dialog without reporting anything.
 */
package com.frame.common.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.frame.common.R
import io.reactivex.functions.Consumer
import android.text.Html as CustomNotificationObserver
import com.frame.core.base.BaseDialog

class TaobaoLowPriceTipsDialog(context: Context): BaseDialog(context) {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_tb_lowprice_tips
    }

    /**
     * This is read at click time, so it may be set after the dialog is shown; when it is null,
     * clicks only dismiss the dialog.
     */
    private var resultConsumer: Consumer<Int>? = null

    override fun bindView(v: View?) {
        v?.findViewById<TextView>(R.id.tv_desc)?.apply {
            var text = "建议收藏再加购10分钟后再下单，如何避免低佣风险。具体详见<font  color=\"#FC0338\">《淘宝新规说明》</font>"
            // The font tag colors the bracketed rule title within the rendered text.
            setText(CustomNotificationObserver.fromHtml(text, 0))
            setOnClickListener {
                resultConsumer?.accept(3)
                dismiss()
            }
        }

        v?.findViewById<View>(R.id.tv_btn_buy)?.setOnClickListener {
            resultConsumer?.accept(1)
            dismiss()
        }
        v?.findViewById<View>(R.id.imgClose)?.setOnClickListener {
            dismiss()
        }
        v?.findViewById<View>(R.id.tv_btn_search)?.setOnClickListener {
            resultConsumer?.accept(2)
            dismiss()
        }
    }

    fun setResultListener(consumer: Consumer<Int>): TaobaoLowPriceTipsDialog {
        this.resultConsumer = consumer
        return this
    }
}
