/*
 * Handles the results of the one-click mobile authentication SDK for ThirdLoginPresenter. On
 * failure it closes the SDK login page. If presenter.mType is 1 or 5, it also logs an analytics
 * event and routes to the regular login screen. On success it parses the token result on the
 * activity's UI thread. Code 600000 with mType 1 exchanges the token through aliyunMobileLogin,
 * and any other mType binds it through aliyunMobileBinding together with presenter.mCode. Both
 * requests go through presenter.startTask with one consumer for success and one for errors.
 */
package com.bribevex.tomato.login.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.app.mine.entity.LoginResponseParams
import com.frame.common.entity.LoginRequestParams
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.SPUtils
import com.bribevex.tomato.application.AppBaseApplication
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.umeng.analytics.MobclickAgent
import app.goods.ad.GoodsAdHelper
import io.reactivex.functions.Consumer
import org.json.JSONObject
import java.security.NoSuchAlgorithmException

internal class TokenListener(private val presenter: ThirdLoginPresenter) : TokenResultListener {
    override fun onTokenFailed(ret: String?) {
        var jsonObject = JSONObject(ret)
        if (presenter.mView != null) {
            presenter.mView?.hideLoading()
        }
        // Both msg and code must be present, because getString throws a JSONException when a key
        // is missing.
        var code = jsonObject.getString("msg")
        var codeIt = jsonObject.getString("code")

        if (presenter.mView != null) {
            presenter.mView?.hideLoading()
        }
        //失败关闭页面
        presenter.mAlicomAuthHelper?.quitLoginPage()
        presenter.mAlicomAuthHelper?.hideLoginLoading()
        // With mType 1, the stored third-party nickname is cleared and LoginActivity opens with
        // type "1". With mType 5, it opens with type "2" and presenter.mCode as id.
        if (presenter.mType == 1) {
            //友盟event事件
            MobclickAgent.onEvent(presenter.mActivity, "Event_Login_Normal")
            SPUtils.put("third_nick_name", "")
            ARouter.getInstance().build("/app/LoginActivity").withString("type", "1").navigation()
        } else if (presenter.mType == 5) {
            MobclickAgent.onEvent(presenter.mActivity, "Event_Login_Normal")
            ARouter.getInstance().build("/app/LoginActivity").withString("type", "2")
                .withString("id", presenter.mCode).navigation()
        }
    }

    override fun onTokenSuccess(ret: String) {
        //获取时一定要在主线程
        presenter.mActivity!!.runOnUiThread(ThreadOperate(ret))
        if (presenter.mView != null) {
            presenter.mView?.hideLoading()
        }
    }

    /**
     * Parses the SDK JSON into TokenRet. If parsing fails, data stays null, and no backend request
     * is made.
     */
    inner class ThreadOperate(var ret: String) : Runnable {
        internal val presenter get() = this@TokenListener.presenter
        override fun run() {
            if (presenter.mView != null) {
                presenter.mView?.hideLoading()
            }
            var data: TokenRet? = null

            try {
                data = JSON.parseObject(ret, TokenRet::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //成功一键登录
            if (data != null && "600000" == data.code) {
                //一键登录
                if (presenter.mType == 1) {
                    //事件
                    GoodsAdHelper.getInstance().recordInsertHistory("fastLogin")
                    // The request carries the SDK token and a device id. If getting the device id
                    // throws NoSuchAlgorithmException, deviceId keys its default value in
                    // LoginRequestParams.
                    var loginParams = LoginRequestParams()
                    loginParams.accessToken = data.token
                    try {
                        loginParams.deviceId = DeviceUtils.getDeviceId(AppBaseApplication.appContext)
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }

                    //请求后台换token
                    presenter.startTask(
                        AppBaseApplication.get().service.aliyunMobileLogin(
                            loginParams
                        ), Consumer consumer@{ response: BaseResponse<LoginResponseParams> ->
                        val mView = presenter.mView
                        mView?.hideLoading()
                        // Analytics run only for an ok response with an activity present. Closing
                        // the SDK page and calling presenter.login(1, response) happen for every
                        // response, including failed ones.
                        if (response.isOk()) {
                            if (null != presenter.mActivity) {
                                //友盟
                                val parameters1 =
                                    HashMap<String, String>()
                                // The name falls back in the same order as the QQ path: nickName,
                                // then userName, then userId.
                                if (response.data.nickName.isNullOrEmpty()) {
                                    if (response.data.userName.isNullOrEmpty()) {
                                        parameters1.put("user_name", response.data.userId)
                                    } else {
                                        parameters1.put("user_name", response.data.userName)
                                    }
                                } else {
                                    parameters1.put("user_name", response.data.nickName)
                                }
                                if (!response.data.mobile.isNullOrEmpty()) {
                                    parameters1.put("user_mobile", response.data.mobile)
                                }
                                //友盟event事件
                                MobclickAgent.onEvent(
                                    presenter.mActivity,
                                    "Event_One_Key_Login_Success",
                                    parameters1
                                )
                            }
                        }
                        presenter.mAlicomAuthHelper?.quitLoginPage()
                        presenter.mAlicomAuthHelper?.hideLoginLoading()

                        presenter.login(1, response)

                    }, Consumer { e: Throwable? ->
                        if (null != presenter.mActivity) {
                            //友盟event事件
                            MobclickAgent.onEvent(
                                presenter.mActivity,
                                "Event_One_Key_Login_Fail"
                            )
                        }
                        presenter.mAlicomAuthHelper?.quitLoginPage()
                        presenter.mAlicomAuthHelper?.hideLoginLoading()
                        presenter.mView?.hideLoading()
                        presenter.mView?.showToast("当前一键登录不可用，请使用其他方式")
                    })
                } else {
                    //绑定账号
                    var loginParams = LoginRequestParams()
                    loginParams.accessToken = data.token
                    loginParams.code = presenter.mCode
                    try {
                        loginParams.deviceId = DeviceUtils.getDeviceId(AppBaseApplication.appContext)
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }

                    //请求后台换token
                    presenter.startTask(
                        AppBaseApplication.get().service.aliyunMobileBinding(
                            loginParams
                        ), AliyunBindingConsumer(this), Consumer { e: Throwable? ->
                        presenter.mAlicomAuthHelper?.quitLoginPage()
                        presenter.mAlicomAuthHelper?.hideLoginLoading()
                        presenter.mView?.hideLoading()
                        presenter.mView?.showToast("当前一键登录不可用，请使用其他方式")
                    })
                }
            } else if (data != null && "600001" == data.code) {
                if (presenter.mView != null) {
                    presenter.mView?.hideLoading()
                }
            }
        }

    }

}
