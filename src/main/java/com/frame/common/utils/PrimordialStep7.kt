/*
 * Consumes the list built by PrimordialStep6 and chooses a destination from the mtwm switch in
 * BaseInfo. It opens either a share web page built from both URLs or goes through goToMeiTuan.
 * Stream errors are shown as short toasts on the application context.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.ui.WebViewActivity
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.SysEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.ToastUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.ArrayList

/**
 * Opens Meituan, or a share page when the MTWM switch is off; data[0] is the H5 url, data[1] the app scheme url.
 */
internal class PrimordialStep7(private val context: Activity, private val entity: ToActivityEntity) :
    Observer<ArrayList<String>> {
    override fun onError(e: Throwable) {
        ToastUtil.showShortToast(
            BaseApp.getInstance().baseContext, e.message
        )
    }

    override fun onNext(data: ArrayList<String>) {
        val sysInfo: SysEntity = BaseInfo.getInstance().sysInfo
        // A zero mtwm value shows the share page. The picture falls back to a fixed string when
        // appSettingInfo.mtwmPic is null.
        if (sysInfo.mtwm == 0) {
            WebViewActivity.createShareWeb(
                context,
                entity.name,
                ConstUrlHelper.mtH5,
                BaseInfo.getInstance().appSettingInfo.mtwmPic ?: "aaa",
                data[0],
                data[1],
                "",
                "DM"
            )
        } else {
            // The order is swapped here: the second URL (the app link when installed) goes first,
            // and the H5 URL is passed second.
            ToActivityUtils.goToMeiTuan(context,data[1], data[0])
        }
    }

    override fun onSubscribe(d: Disposable) {}
    override fun onComplete() {}
}
