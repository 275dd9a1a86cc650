/*
 * Handles the result of QQ authorization. Failure or cancellation only hides the loading view.
 * Success takes the access token from the JSON reply, adds the device id and starts the qqLogin
 * request through the presenter, with consumers that hold this listener. Right after starting that
 * request, it puts a new Tencent instance on the presenter and asks for the user's profile via
 * QqLoginListener.
 */
package com.bribevex.tomato.login.presenter

import app.goods.ad.GoodsAdHelper
import com.frame.common.entity.LoginRequestParams
import com.frame.core.utils.DeviceUtils
import com.bribevex.tomato.application.AppBaseApplication
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject
import java.security.NoSuchAlgorithmException

/**
 * qq登录回调
 */
class ThirdLoginUiListener(val presenter: ThirdLoginPresenter) : IUiListener {

    //失败回调
    override fun onError(p0: UiError?) {
        presenter.mView?.hideLoading()
    }

    //取消回调
    override fun onCancel() {
        presenter.mView?.hideLoading()
    }


    //授权成功回调
    override fun onComplete(reponse: Any?) {
        GoodsAdHelper.getInstance().recordInsertHistory("QQLogin")
        val jsonObject = reponse as JSONObject
        // 获取 Json 对象里的 value
        val token = jsonObject.getString("access_token")
        var loginRequestParams = LoginRequestParams()
        loginRequestParams.accessToken = token

        // If the device id cannot be computed, the trace is printed and login proceeds with
        // deviceId unset.
        try {
            loginRequestParams.deviceId = DeviceUtils.getDeviceId(AppBaseApplication.appContext)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        presenter.startTask(AppBaseApplication.get().service.qqLogin(loginRequestParams),
                LoginSuccessConsumer(this),
                LoginErrorConsumer(this))

        presenter.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",presenter.mActivity)
        UserInfo(presenter.mActivity,presenter.mTencent?.qqToken).getUserInfo(QqLoginListener(this))
    }
}
