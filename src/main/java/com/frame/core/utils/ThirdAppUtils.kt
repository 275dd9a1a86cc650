/*
 * Package-presence checks for fixed package names, plus a helper that opens a URL through
 * WebViewHelper. checkApkExist asks for one package's application info and treats
 * NameNotFoundException as absent. The other two checks scan the full installed-package list for
 * an exact name match. The object holds no state, so its methods can be called in any order.
 */
package com.frame.core.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler

import app.webview.sdk.callback.PermissionInterceptor
import app.webview.sdk.login.callback.CustomNotificationObserver
import app.webview.ui.WebViewHelper

import org.json.JSONException

object ThirdAppUtils {


    /**
     * 判断是否安装拼多多
     */
    fun checkApkExist(mActivity: Activity): Boolean {
        try {
            // GET_UNINSTALLED_PACKAGES also returns info for packages removed while keeping their
            // data, so such a package counts as present.
            mActivity.packageManager.getApplicationInfo("com.xunmeng.pinduoduo", PackageManager.GET_UNINSTALLED_PACKAGES)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

        return true
    }

    /**
     * 打开京东链接，超时 3000 毫秒
     */
    @Throws(JSONException::class)
    fun goToJDApp(context: Context, url: String) {
        // An empty URL returns early without calling WebViewHelper.
        if (url.isEmpty()) return
        val notificationObserver = CustomNotificationObserver()
        val permissionInterceptor = object : PermissionInterceptor {
            override fun onStatus(status: Int) {
                // The status is ignored and an empty runnable is posted; Handler() binds to the
                // calling thread's Looper, so the callback must arrive on a thread that has one.
                Handler().post { }
            }
        }
        WebViewHelper.getInstance().openUrlPage(url, notificationObserver, context,
                permissionInterceptor, 3000)
    }


    fun isWeixinAvilible(context: Context): Boolean {
        val packageManager = context.packageManager// 获取packagemanager
        val pinfo = packageManager.getInstalledPackages(0)// 获取所有已安装程序的包信息
        for (i in pinfo.indices) {
            val pn = pinfo[i].packageName
            if (pn == "com.tencent.mm") {
                return true
            }
        }

        return false
    }

    /**
     * 判断 用户是否安装QQ客户端
     */
    fun isQQClientAvailable(context: Activity?): Boolean {
        // A null activity throws NullPointerException instead of returning false.
        if (context == null) {
            throw NullPointerException()
        }

        val packageManager = context.packageManager
        val pinfo = packageManager.getInstalledPackages(0)
        for (i in pinfo.indices) {
            val pn = pinfo[i].packageName
            if (pn == "com.tencent.mobileqq") {
                return true
            }
        }
        return false
    }


}
