/*
 * Consumes the three-string array from CashCouponGoActivity2 and opens either an in-app web page
 * or a WeChat mini program, chosen by the ELMWM switch in the shared system info.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.ui.WebViewActivity
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 饿了么
 */
class CashCouponGoActivity3 constructor(private val context: Activity) : Observer<Array<String>> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: Array<String>) {
        val info = BaseInfo.getInstance().sysInfo
        // ELMWM 0 opens the web page and ignores the array; any other value uses only index 1, the
        // mini-program path.
        if (info.ELMWM == 0) {
            WebViewActivity.creatPtH5Act(context, "35", "饿了么")
        } else {
            //吊起微信
            val oriID = "WX_MINI_PROGRAM_ORIGINAL_ID"
            WxHelper.getInstance().openWxMIniProgram(context, 4, t[1], oriID)
        }
    }

    override fun onError(e: Throwable) {
        // Errors from earlier steps, including the authorization message, appear as a short toast
        // on the application context.
        ToastUtil.showShortToast(BaseApp.getInstance().baseContext, e.message)
    }

    override fun onComplete() {}
}
