/*
 * Shows a price-comparison warning dialog whose button text, description, header image and button
 * background switch between two platform variants by dataType. bindView looks up the close icon,
 * button, description and header views and keeps them in fields. setData and setOnResultListener
 * then work through those fields and return the dialog for chaining. They only take effect once
 * bindView has run, because before that the fields are null and the safe calls do nothing.
 */
package com.app.mall.ui.dialog

import android.content.Context
import android.content.Intent
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.text.Html as CustomNotificationObserver
import com.frame.core.base.BaseDialog
import com.app.mall.R

/*
* 比价弹窗
* */
class LowPriceWarnDialog(context: Context?) : BaseDialog(context) {

    override fun getLayoutRes(): Int {
        return R.layout.mall_dialog_low_price_warn
    }

    var lastTime: Long = 0

    override fun bindView(view: View?) {
        view?.findViewById<View>(R.id.imgClose)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        tvBtn = view?.findViewById(R.id.tv_btn_go)
        tvDesc = view?.findViewById(R.id.tv_title)
        ivPlatHead = view?.findViewById(R.id.iv_plat_head)
    }

    var tvBtn: TextView? = null;

    var tvDesc: TextView? = null;

    var ivPlatHead: ImageView? = null;
    /**
     * Only dataType 1 and 2 change the texts and images; any other value keeps the layout defaults
     * but still wires the description link.
     */
    fun setData(dataType: Int): LowPriceWarnDialog {
        fillDatas(dataType)
        return this;
    }

    fun setOnResultListener(viewClickListener: View.OnClickListener?): LowPriceWarnDialog {
        // Wraps the caller's listener so the dialog closes after it runs, and also when the
        // listener is null.
        tvBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewClickListener?.onClick(v)
                dismiss()
            }

        })
        return this;
    }

    private fun fillDatas(dataType: Int) {
        when (dataType) {
            1 -> {
                tvBtn?.text = "继续前往淘宝"
                // The description is parsed as HTML so that the trailing title is drawn in its own
                // font colour.
                tvDesc?.text = CustomNotificationObserver.fromHtml(
                    "本提示与淘宝比价订单佣金调整新规相关，如何规避风险。具体详见<font  color=\"#FFA63F\">" + "《淘宝新规说明》" + "</font>", FROM_HTML_MODE_LEGACY
                )
                ivPlatHead?.setImageResource(R.drawable.mall_shape_low_price_bg)
                tvBtn?.setBackgroundResource(R.drawable.mall_shape_low_price_btn)
            }
            2 -> {
                tvBtn?.text = "继续前往拼多多"
                tvDesc?.text = CustomNotificationObserver.fromHtml(
                    "本提示与拼多多比价订单佣金调整新规相关，如何规避无佣金风险。具体详见<font  color=\"#FF4393\">" + "《拼多多新规说明》" + "</font>", FROM_HTML_MODE_LEGACY
                )
                ivPlatHead?.setImageResource(R.mipmap.ic_low_pdd_head)
                tvBtn?.setBackgroundResource(R.drawable.mall_shape_low_price_pdd_btn)
            }
        }
        tvDesc?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //type=1淘宝2拼多多
                AppUtils.goTo(mContext, Intent(), Constants.Web_Route + Constants.Web_Text + dataType + "_" + Constants.Web_LOWPRICE)

            }

        })
    }
}
