/*
 * Receives the two links from CashCouponGoActivity5 and, based on the MTWM switch in the shared
 * system info, opens a share web page or hands off to goToMeiTuan.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.ui.WebViewActivity
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.ToastUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 美团
 */
class CashCouponGoActivity6 constructor(private val context: Activity) : Observer<ArrayList<String>> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: ArrayList<String>) {
        val info = BaseInfo.getInstance().sysInfo
        if (info.MTWM == 0) {
            // Web mode passes index 0 and index 1 to the share page; when the configured picture
            // is null, a fixed placeholder is used instead.
            WebViewActivity.createShareWeb(context, "美团", ConstUrlHelper.mtH5, BaseInfo.getInstance().appSettingInfo.mtwmPic
                    ?: "aaa", t[0], t[1], "")
        } else {
            // The arguments are passed in reverse order: index 1 (the scheme link, or H5 when the
            // app is absent) first, then the H5 link at index 0.
            ToActivityUtils.goToMeiTuan(context, t[1], t[0])
        }
    }

    override fun onError(e: Throwable) {
        ToastUtil.showShortToast(BaseApp.getInstance().baseContext, e.message)
    }

    override fun onComplete() {}
}
