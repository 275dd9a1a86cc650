/*
 * Reacts to a permission result by launching a Jtk activity. The code "4" first asks the server
 * for a mini-program path and opens it in WeChat. Every other code is mapped to a numeric activity
 * type and routed to the mall screen. A false result does nothing.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.entity.JtkDataEntityInCom
import com.frame.common.http.CommonServerApi
import com.frame.core.entity.SingParmWithId
import com.frame.core.entity.ToActivityEntity
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import com.frame.core.router.RouterManager
import com.frame.core.utils.WxHelper
import io.reactivex.functions.Consumer

class JtkActivityConsumer(private val entity: ToActivityEntity,
                          private val context: Activity) : Consumer<Boolean> {
    override fun accept(b: Boolean?) {
        // A null value throws a NullPointerException instead of being treated as false.
        if (!b!!) {
            return
        }
        if ("4" == entity.android) {
            val api: CommonServerApi = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
            val id = SingParmWithId()
            id.type = "4"
            // The path may be null if the response or its data is missing; the mini program is
            // still opened with type 10. Failures show a network toast.
            ToActivityUtils.startTask(api.jtkGetDiDiActs(id), Consumer<BaseResponse<JtkDataEntityInCom>> { response: BaseResponse<JtkDataEntityInCom>? -> WxHelper.getInstance().openWxMIniProgram(context, 10, response?.data?.wx_miniprogram_path, "YOUR_WX_APP_ID") }, Consumer<Throwable> { throwable: Throwable ->
                com.frame.core.utils.ToastUtil.showShortToast(context, "网络异常")
                throwable.printStackTrace()
            })
        } else {
            var actType = 0
            // Unrecognised codes map to 0. For example, "KFC" yields 2 and the numeric code "2"
            // yields 6.
            actType = when (entity.android) {
                "CINEMA" -> 1
                "KFC" -> 2
                "MCDONALD" -> 3
                "HFCZ" -> 4
                "1" -> 5
                "2" -> 6
                "3" -> 7
                "GDDC" -> 8
                "ELCFEE" -> 9
                "4" -> 10
                else -> 0
            }
            // The raw code and name are passed along with the derived type, so the router receives
            // both forms.
            RouterManager.Mall.touterToJTKActivity(entity.android, entity.name, actType)
        }
    }
}
