/*
 * Runs only when the upstream Boolean is true. It requests superTurnMeituanVegetablesChain with a
 * linkType chosen by whether the app is installed, then opens the returned link through
 * goToMeiTuan or shows a toast.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

internal class PrimordialStep3(private val context: Activity) : Consumer<Boolean> {
    @Throws(Exception::class)
    override fun accept(aBoolean: Boolean) {
        if (aBoolean) {
            ToActivityUtils.startTask(
                RetrofitUtil.getInstance().createApi(
                    CommonServerApi::class.java
                ).superTurnMeituanVegetablesChain(
                    SuperChainEntity.param().apply {
                        // "2" is sent when isInstallMeiTuan reports the app as installed and "1"
                        // otherwise, so the server can return a link form that fits the device.
                        linkType = if (ToActivityUtils.isInstallMeiTuan(context)) "2" else "1"
                    }
                ), Consumer<BaseResponse<String>> {
                    // The same returned data is passed as both arguments of goToMeiTuan. A non-ok
                    // response and a failed request show the same toast.
                    if (it.isOk) ToActivityUtils.goToMeiTuan(context, it.data, it.data) else ToastUtil.showShortToast(
                        context,
                        "商品未参与推广或链接异常"
                    )
                }, Consumer<Throwable> { throwable ->
                    ToastUtil.showShortToast(context, "商品未参与推广或链接异常")
                    throwable.printStackTrace()
                })
        }
    }
}
