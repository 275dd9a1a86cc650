/*
 * Handles a Boolean signal: on true it asks the server for a link with link type "4", then opens
 * either a share web page or a WeChat mini program with that link. The request runs through
 * ToActivityUtils.startTask with a success consumer and an error consumer. A non-OK response and a
 * thrown error both show the same short toast. Which screen opens depends on the MTWM flag read
 * from BaseInfo's system info.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.WebViewActivity
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ToActivityEntity
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import io.reactivex.functions.Consumer

/**
 * 点击原生活动的方法
 */
class PrimordialActivityConsumer(private val context: Activity, private val entity: ToActivityEntity) : Consumer<Boolean> {
    override fun accept(b: Boolean?) {
        // A null value throws here because of the non-null assertion; false ends the call before
        // any request is made.
        if (!b!!) {
            return
        }
        val api: CommonServerApi = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
        val param: SuperChainEntity.param = SuperChainEntity.param()
        param.linkType = "4"
        // The first lambda handles the server response; the second, at the end of the call,
        // handles errors from the request.
        ToActivityUtils.startTask(api.superTurnMeituanOptions(param), Consumer<BaseResponse<SuperChainEntity>> { response: BaseResponse<SuperChainEntity> ->
            if (!response.isOk()) {
                ToastUtil.showShortToast(context, "商品未参与推广或链接异常")
                return@Consumer
            }
            val url = response.data.link
            // When MTWM is 0, a share web page opens with the entity's name, the H5 address, the
            // picture setting (or the literal fallback when it is null), the mini-program code and
            // the link, and nothing further runs.
            if (BaseInfo.getInstance().getSysInfo().getMTWM() == 0) {
                WebViewActivity.createShareWeb(context, entity.name, ConstUrlHelper.mtyxH5, BaseInfo.getInstance().appSettingInfo.mtmcPic ?: "aaa", response.data.xcxCode, url, response.data.xcxCode)
                return@Consumer
            }
            if (response.isOk()) {
                if (BaseInfo.getInstance().getSysInfo().getMTWM() == 0) {
                    val api1: CommonServerApi = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                    val param1: SuperChainEntity.param = SuperChainEntity.param()
                    param1.linkType = "3"
                    ToActivityUtils.startTask(api1.superTurnMeituanOptions(param1), Consumer<BaseResponse<SuperChainEntity>> { response1: BaseResponse<SuperChainEntity> ->
                        val url1 = response1.data.link
                        WebViewActivity.createShareWeb(context, entity.name,
                                ConstUrlHelper.mtyxH5, BaseInfo.getInstance().appSettingInfo.mtmcPic ?: "aaa",
                                url1, url, response.data.xcxCode)
                    }, PrintStackTraceConsumer2())
                    return@Consumer
                }
                // For any other MTWM value, the link from the response goes to WxHelper's
                // openWxMIniProgram with 1 and the app id string.
                WxHelper.getInstance().openWxMIniProgram(context, 1, url, "YOUR_WX_APP_ID")
            } else {
                ToastUtil.showShortToast(context, "商品未参与推广或链接异常")
            }
        }
        ,
                Consumer<Throwable> { throwable: Throwable ->
                    ToastUtil.showShortToast(context, "商品未参与推广或链接异常")
                    // The toast is shown before the trace is printed, so the user sees the same
                    // message as for a non-OK response.
                    throwable.printStackTrace()
                })
    }
}
