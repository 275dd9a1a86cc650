/*
 * A low-price order tips dialog that reports the user's choice as an Int to an optional Consumer
 * before it dismisses. Either buy control reports 1, search reports 2 and tapping the guide
 * description reports 3. The close icon dismisses without reporting anything.
 */
package com.frame.common.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.frame.common.R
import io.reactivex.functions.Consumer
import android.text.Html as CustomNotificationObserver
import com.frame.core.base.BaseDialog

/**
 * 拼多多超低价下单提示dialog
 */
class PddLowPriceTipsDialog(context: Context) : BaseDialog(context) {

    private var resultConsumer: Consumer<Int>? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialog_pdd_lowprice_tips
    }

    /**
     * Returns this, so the listener can be set while building the dialog; a later call replaces
     * the earlier consumer.
     */
    fun setResultListener(consumer: Consumer<Int>): PddLowPriceTipsDialog {
        this.resultConsumer = consumer
        return this
    }

    override fun bindView(v: View?) {
        v?.findViewById<TextView>(R.id.tv_desc)?.run {
            // Parsed from HTML with flag 0, so the guide title shows in its own font colour.
            text = CustomNotificationObserver.fromHtml("按照指引操作下单稳得返利，请详见<font  color=\"#FC0338\">《拼多多新规指引》</font>", 0)
            setOnClickListener {
                resultConsumer?.accept(3)
                dismiss()
            }
        }

        v?.findViewById<View>(R.id.btn_buy)
            ?.setOnClickListener {
                resultConsumer?.accept(1)
                dismiss()
            }

        v?.findViewById<View>(R.id.tv_buy)
            ?.setOnClickListener {
                resultConsumer?.accept(1)
                dismiss()
            }

        v?.findViewById<View>(R.id.imgClose)
            ?.setOnClickListener {
                dismiss()
            }

        v?.findViewById<View>(R.id.btn_search)
            ?.setOnClickListener {
                resultConsumer?.accept(2)
                dismiss()
            }
    }
}
