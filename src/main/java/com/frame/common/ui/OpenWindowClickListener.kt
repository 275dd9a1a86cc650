/*
 * Singleton click handler that opens the URL stored under FLOAT_URL_KEY in a WebViewActivity
 * started from the most recent activity. It then destroys the floating windows tagged old, cancel
 * and cancel2 and calls FloatWindow.cancel.
 */
package com.frame.common.ui

import android.view.View
import com.frame.core.common.ActivityModel
import com.frame.core.utils.SPUtils
import com.netease.nim.uikit.floatwindow.FloatWindow

object OpenWindowClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // With no recent activity, the click returns early, and the floating windows stay open.
        val recentActivity = ActivityModel
                .getInstance()
                .recentActivity ?: return
        val webUrl = SPUtils.get("FLOAT_URL_KEY", "") as String
        WebViewActivity.create(recentActivity, "", webUrl, true)
        FloatWindow.destroy("old")
        FloatWindow.destroy("cancel")
        FloatWindow.destroy("cancel2")
        FloatWindow.cancel()
    }
}
