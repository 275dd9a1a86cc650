package com.frame.common.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.goods.ad.GoodsAdHelper
import com.frame.common.contract.WebViewContract
import com.frame.common.entity.LoginInfo

/**
 * Opens a PDD link once the user is logged in and has authorised PDD; otherwise the page shows its
 * login or authorise prompt. Throws ActivityNotFoundException when no app takes the link.
 */
object PddAuth {
    @JvmStatic
    fun openUrlWithAuth(url: String, activity: Activity, view: WebViewContract.View) {
        if (!LoginInfo.getInstance().isLogin()) {
            view.onPTH5UNLogin()
        } else if (!GoodsAdHelper.getInstance().checkUserLoginAndTbPddAuth(2)) {
            view.onPTH5UNAuth()
        } else {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
