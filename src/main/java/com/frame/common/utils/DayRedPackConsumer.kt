/*
 * Handles a response carrying promotion URLs. On an ok response with data, it takes the first URL
 * entry. If checkApkExist reports the app present, it launches the entry's schema_url as a deep
 * link; otherwise it opens mobile_url in WebViewActivity.
 */
package com.frame.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.ui.WebViewActivity
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.ThirdAppUtils
import io.reactivex.functions.Consumer

class DayRedPackConsumer(private val activity: Activity)
    : Consumer<BaseResponse<PddGoodsEntity>>{
    override fun accept(it: BaseResponse<PddGoodsEntity>) {
        // Responses that are not ok, or that have null data, are ignored without any feedback.
        if (it.isOk && null != it.data){
            val urlResponse = it.data.rp_promotion_url_generate_response
            val entity = urlResponse.url_list[0]
            if (ThirdAppUtils.checkApkExist(activity)) {
                try {
                    val intent = Intent()
                    intent.data = Uri.parse(entity?.schema_url)
                    intent.putExtra("", "")
                    // The new-task flag starts the activity outside the caller's task stack.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    // If no installed activity resolves the deep link, the same mobile page used
                    // when the app is absent is shown instead.
                    WebViewActivity.create(activity,"",entity?.mobile_url)
                }
            } else {
                WebViewActivity.create(activity,"",entity?.mobile_url)
            }
        }
    }

}
