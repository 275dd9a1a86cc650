/*
 * Opens the lottery page from an ok response in WebViewActivity under a fixed title, using the
 * first entry of url_list.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.ui.WebViewActivity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class FreeOrderConsumer(private val activity: Activity) :Consumer<BaseResponse<PddGoodsEntity>>{
    override fun accept(it: BaseResponse<PddGoodsEntity>) {
        if (it.isOk){
            val response = it.data.lottery_url_response
            val entity = response.url_list[0]
            // Prefers we_app_web_view_url when it is non-empty, else url; a null entry or
            // single_url_list leaves url null.
            val url = entity?.single_url_list?.let { single -> if (single.we_app_web_view_url.isNotEmpty()) single.we_app_web_view_url else single.url }
            WebViewActivity.create(activity,"抽免单",url)
        }
    }

}
