/*
 * When the received flag is true, this requests a converted Meituan link with linkType "4" through
 * ToActivityUtils.startTask. It then opens the returned link in a WeChat mini program. A false
 * value does nothing. A non-ok response and a request error show the same short toast.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import io.reactivex.functions.Consumer

class MtYouXuanMiniConsumer(private val activity: Activity) : Consumer<Boolean>{
    override fun accept(t: Boolean) {
        if (t){
            val api = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
            val param = SuperChainEntity.param()
            param.linkType = "4"
            ToActivityUtils.startTask(
                    api.superTurnMeituanOptions(param),
                    Consumer<BaseResponse<SuperChainEntity>> { entityBaseResponse ->
                        if (!entityBaseResponse.isOk) {
                            ToastUtil.showShortToast(activity, "商品未参与推广或链接异常")
                            // Returning early keeps a failed response from reaching data.link.
                            return@Consumer
                        }
                        val url = entityBaseResponse.data.link
                        // The link from the response is handed to openWxMIniProgram together with
                        // the type value 1.
                        WxHelper.getInstance().openWxMIniProgram(activity, 1, url, "YOUR_WX_MINI_APP_ID")
                    },
                    Consumer{
                        ToastUtil.showShortToast(activity, "商品未参与推广或链接异常")
                        it.printStackTrace()
                    }
            )
        }
    }

}
