/*
 * Logs each open-app status passed to onStatus under the tag "jd"; statuses 1, 3, 4 and 5 each get
 * a message, and any other value is ignored.
 */
package com.frame.common.utils

import app.webview.sdk.callback.PermissionInterceptor
import com.frame.core.utils.LogUtils

object JdOpenAppAction : PermissionInterceptor {
    override fun onStatus(status: Int) {
        when (status) {
            1 -> {
                LogUtils.d("jd", "开始打开app")
            }
            3 -> {
                LogUtils.d("jd", "呼京东成功")
            }
            4 -> {
                LogUtils.d("jd", "未安装京东")
            }
            5 -> {
                LogUtils.d("jd", "不在白名单")
            }
        }
    }
}
