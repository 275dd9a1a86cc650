package com.frame.common.base

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.frame.common.widget.MarqueeTextView
import com.frame.core.base.BaseApp
import com.frame.core.entity.MarqueeConfigBean
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * Shows the fetched marquee config in [marqueeView] on the UI thread. A lamp type listed in
 * [closedLampTypes] (comma-terminated entries, as in "2,5,") stays hidden, and so does a config
 * that is off or has no content.
 */
open class MarqueeDataConsumer1(
    private val activity: Activity?,
    private val closedLampTypes: String?,
    private val marqueeView: MarqueeTextView?
) : Consumer<MarqueeConfigBean> {
    override fun accept(config: MarqueeConfigBean?) {
        activity?.runOnUiThread {
            val view = marqueeView ?: return@runOnUiThread
            if (!TextUtils.isEmpty(closedLampTypes) && config != null
                && closedLampTypes!!.contains(config.lampType + ",")) {
                view.visibility = View.GONE
                return@runOnUiThread
            }
            if (config == null || config.status != 1 || TextUtils.isEmpty(config.content)) {
                view.visibility = View.GONE
                return@runOnUiThread
            }
            view.setData(config)
            view.visibility = View.VISIBLE
        }
    }
}

/**
 * A failed marquee fetch hides [marqueeView] and shows the message as a short toast.
 */
open class MarqueeDataConsumer2(
    private val activity: Activity?,
    private val marqueeView: MarqueeTextView?
) : Consumer<String> {
    override fun accept(message: String?) {
        activity?.runOnUiThread {
            marqueeView?.visibility = View.GONE
            ToastUtil.showShortToast(BaseApp.getInstance().applicationContext, message)
        }
    }
}
