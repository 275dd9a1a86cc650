/*
 * Handles the QQ login backend response. When the response is ok and an activity is present, it
 * logs an analytics event with a display name and, if there is one, the mobile number. It then
 * always hands the response to the presenter's login with type 2.
 */
package com.bribevex.tomato.login.presenter

import com.app.mine.entity.LoginResponseParams
import com.frame.core.http.bean.BaseResponse
import com.umeng.analytics.MobclickAgent
import io.reactivex.functions.Consumer

internal class LoginSuccessConsumer(private val listener: ThirdLoginUiListener) : Consumer<BaseResponse<LoginResponseParams>> {
    override fun accept(response: BaseResponse<LoginResponseParams>) {
        val it = response
        if (it.isOk()) {
            if (null != listener.presenter.mActivity) {
                val parameters1 =
                    HashMap<String, String>()
                // The display name falls back from nickName to userName to userId; for example, an
                // empty nickName with userName "bob" sends "bob".
                if (it.data.nickName.isNullOrEmpty()) {
                    if (it.data.userName.isNullOrEmpty()) {
                        parameters1.put("user_name", it.data.userId)
                    } else {
                        parameters1.put("user_name", it.data.userName)
                    }
                } else {
                    parameters1.put("user_name", it.data.nickName)
                }

                if (!it.data.mobile.isNullOrEmpty()) {
                    parameters1.put("user_mobile", it.data.mobile)
                }
                //友盟event事件
                MobclickAgent.onEvent(listener.presenter.mActivity, "Event_QQ_Login", parameters1)
            }
        }

        // This is reached for failed responses too, so login has to handle a response that is not
        // ok.
        listener.presenter.login(2, it)
    }

}
