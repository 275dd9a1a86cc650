/*
 * Handles a goods-link response: it opens a web page titled with showName, or shows the server's
 * error message as a long toast.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.ui.WebViewActivity
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 *渠道跳转
 */
class GetChannelConsumer constructor(private val mActivity: Activity, private val showName: String) : Consumer<BaseResponse<PddGoodsEntity>> {

    override fun accept(response: BaseResponse<PddGoodsEntity>) {
        // A response that is not ok is dropped with no feedback.
        if (response.isOk) {
            if (response.data.error_response != null) {
                ToastUtil.showLongToast(mActivity, response.data.error_response.error_msg)
            } else {
                val singleUrlList = response.data.resource_url_response.single_url_list
                // we_app_web_view_url is used when it is non-blank, otherwise url, or an empty
                // string if url is null; a null single_url_list passes null. For example, a blank
                // we_app_web_view_url with url "x" opens "x".
                WebViewActivity.create(mActivity, showName, if (singleUrlList == null) null else if (singleUrlList.we_app_web_view_url.isNullOrBlank()) (singleUrlList.url
                        ?: "") else singleUrlList.we_app_web_view_url)
            }
        }
    }
}
