/*
 * Runs the account-and-security screen: binding and unbinding third-party accounts, binding a
 * phone number through the one-key auth SDK, closing the account, and refreshing the cached user.
 * Most actions end in a server call through startTask, and many success handlers call getUserInfo,
 * which stores the fresh UserInfo in BaseInfo and hands it to the view. The QQ flow needs the
 * screen to pass its activity results to onActivityResult, which routes them to uiListener;
 * updateUserInfo then fetches the QQ profile before binding. The phone flow runs init(Activity),
 * initAuthSdk, doToken and then mTokenListener in that order, and falls back to BindMobileActivity
 * when a step fails. The view is held between attachView and detachView, and each view call goes
 * through ?. so callbacks after detach do nothing.
 */
package com.app.mine.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.widget.ImageView
import com.ali.auth.third.ui.context.CallbackContext
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.alibaba.fastjson.JSON
import com.app.mine.MineApp
import com.app.mine.R
import com.app.mine.contract.AccountAndSafeContract
import com.app.mine.entity.LoginResponseParams
import com.app.mine.entity.OneKeyLoginEntity
import com.app.mine.ui.BindMobileActivity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.LoginRequestParams
import com.frame.core.base.BaseApp
import com.frame.core.common.ActivityModel
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import com.frame.core.router.RouterManager
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.RSAEncrypt
import com.frame.core.utils.SPUtils
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.CustomInterface
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import io.reactivex.functions.Consumer
import java.security.NoSuchAlgorithmException
import org.json.JSONObject
import app.dialog.MessageDialog

class AccountAndSafePresenter : BaseAppPresenter(), AccountAndSafeContract.Presenter {
    private var mView: AccountAndSafeContract.View? = null
    /**
     * SDK secret filled by init(Activity) from the server. It is empty until then, and initAuthSdk
     * only asks for a token when it is non-empty.
     */
    private var key: String = ""
    /**
     * Shared by all flows as the context for SDK calls and dialogs. It is set by qqBinding and
     * both init overloads, and several paths use it with !!, so one of those must run first.
     */
    var activity: Activity? = null
    /**
     * Null until initAuthSdk gets the helper instance. doToken uses it with !!, so doToken must
     * run after initAuthSdk.
     */
    var mAlicomAuthHelper: PhoneNumberAuthHelper? = null
    /**
     * Loading stays visible until uiListener or the nested profile listener ends the flow. Without
     * a QQ client the method stops at once with a toast.
     */
    override fun qqBinding(mActivity: Activity) {
        activity = mActivity
        mView?.showLoading()
        if (!isQQClientAvailable(activity!!)) {
            mView?.showToast("请先安装QQ")
            mView?.hideLoading()
            return
        }
        // A new Tencent instance is made on each call. updateUserInfo reads mTencent, so it must
        // be set before the login result arrives.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApp.getInstance())
        // The login result comes back through onActivityResult, which hands it to uiListener.
        mTencent?.login(activity, "all", uiListener)
    }

    private var mTencent: Tencent? = null
    /**
     * Returns true if any installed package has the mobile QQ package name.
     */
    private fun isQQClientAvailable(context: Activity): Boolean {
        val packageManager = context.packageManager
        val pinfo = packageManager.getInstalledPackages(0)
        return pinfo.any { it.packageName == "com.tencent.mobileqq" }
    }

    /**
     * Gets the QQ login result, including results forwarded by onActivityResult. Completion
     * expects a JSONObject and continues in updateUserInfo; cancel or error only hide loading.
     */
    var uiListener: IUiListener = object : IUiListener {
        override fun onComplete(reponse: Any?) {
            updateUserInfo(reponse as JSONObject)
        }

        override fun onCancel() {
            mView?.hideLoading()
        }

        override fun onError(error: UiError?) {
            mView?.hideLoading()
        }
    }

    /**
     * Does nothing when mTencent is null. Otherwise it turns the login JSON into credentials,
     * fetches the QQ profile, then binds on the server.
     */
    fun updateUserInfo(jsonObject: JSONObject) {
        if (mTencent != null) {
            val openId = jsonObject.getString("openid")
            val token = jsonObject.getString("access_token")
            val expires_in = jsonObject.getString("expires_in")
            // The instance must carry the openid and token before UserInfo is built from its
            // qqToken, because the profile request is made with those credentials.
            mTencent?.openId = openId
            mTencent?.setAccessToken(token, expires_in)
            val info = com.tencent.connect.UserInfo(activity, mTencent?.qqToken)
            info.getUserInfo(object : IUiListener {
                override fun onComplete(userInfoRespond: Any?) {
                    val userInfo = userInfoRespond as JSONObject
                    val loginRequestParams = LoginRequestParams()
                    // The server gets the QQ access token and the profile nickname. The openid is
                    // only set on the SDK instance and is not sent.
                    loginRequestParams.accessToken = token
                    loginRequestParams.nickName = userInfo.getString("nickname")
                    startTask(
                        MineApp.getInstance().service.qqBinding(loginRequestParams),
                        Consumer<BaseResponse<LoginResponseParams>> {
                            mView?.hideLoading()
                            mView?.showToast(it.message)
                            // Reloads the cached user after any response, ok or not; the server
                            // message is shown either way.
                            getUserInfo()
                        },
                        Consumer {
                            mView?.hideLoading()
                            mView?.showToast(it.message)
                        }
                    )
                }

                override fun onCancel() {
                    mView?.hideLoading()
                    mView?.showToast("取消授权")
                }

                override fun onError(error: UiError?) {
                    mView?.hideLoading()
                    mView?.showToast(error?.errorMessage)
                }

            })

        }
    }

    /**
     * type goes to the server as its decimal string in bindingType, so 2 is sent as "2". The
     * message is always shown, but the user is reloaded only for an ok response.
     */
    override fun relieveBinding(type: Int) {
        val userInfoParm = UserInfo.Parm()
        userInfoParm.bindingType = type.toString()
        startTask(
            MineApp.getInstance().service.relieveBinding(userInfoParm),
            Consumer<BaseResponse<UserInfo>> {
                mView?.hideLoading()
                mView?.showToast(it.message)
                if (it.isOk) {
                    getUserInfo()
                }
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })

    }

    /**
     * An existing AlibcLogin session is logged out first, so showLogin starts from a fresh
     * session. A failed logout ends the flow with the SDK message.
     */
    override fun taoBaoBinding(mActivity: Activity) {
        mView?.showLoading()
        if (AlibcLogin.getInstance().isLogin) {
            AlibcLogin.getInstance().logout(object : AlibcLoginCallback {
                override fun onSuccess(loginResult: Int, openId: String?, nick: String?) {
                    tbLogin()
                }

                override fun onFailure(code: Int, msg: String?) {
                    mView?.hideLoading()
                    mView?.showToast(msg)
                }
            })
        } else {
            tbLogin()
        }
    }

    /**
     * Opens the SDK login page, then sends the encrypted session user id and the nickname to the
     * bind endpoint.
     */
    private fun tbLogin() {
        AlibcLogin.getInstance().showLogin(object : AlibcLoginCallback {
            override fun onSuccess(result: Int, userId: String, nick: String) {
                val loginRequestParams = LoginRequestParams()
                try {
                    // The session user id is RSA-encrypted into ex. If encryption throws, nickName
                    // is skipped too, because it is set afterwards, and the request is still sent.
                    loginRequestParams.ex = RSAEncrypt.encrypt(AlibcLogin.getInstance().session.userid)
                    loginRequestParams.nickName = nick
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                startTask(
                    MineApp.getInstance().service.taoBaoBinding(loginRequestParams),
                    Consumer<BaseResponse<LoginResponseParams>> {
                        mView?.hideLoading()
                        mView?.showToast(it.message)
                        // As in the QQ flow, the user is reloaded whether or not the response was
                        // ok.
                        getUserInfo()
                    },
                    Consumer {
                        mView?.hideLoading()
                        mView?.showToast(it.message)
                    })
            }

            override fun onFailure(code: Int, msg: String) {
                mView?.hideLoading()
                mView?.showToast(msg)
            }
        })
    }

    /**
     * The caller's code is sent unchanged as the request's code. Loading is hidden on every
     * outcome.
     */
    override fun weiXinBinding(mActivity: Activity, code: String) {
        val loginRequestParams = LoginRequestParams()
        loginRequestParams.code = code
        startTask(
            MineApp.getInstance().service.weixinBinding(loginRequestParams),
            Consumer<BaseResponse<LoginResponseParams>> {
                mView?.hideLoading()
                if (it.isOk) {
                    getUserInfo()
                    mView?.showToast(it.message)
                } else if (it.code == "0300047") {
                    // The dialog uses the shared activity field, not mActivity, so activity must
                    // already be set.
                    val dialog = MessageDialog.Builder(activity)
                        .setContent3("该微信已绑定其他账号，是否需要直接使用微信登录？")
                        .setShowCancel(true)
                        .setSureText("确认")
                        .setCancelText("取消")
                        .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                            override fun onSure() {
                                ARouter.getInstance().build("/app/ThirdLoginActivity")
                                    .withString("type", "1")
                                    .navigation()

                            }

                            override fun onCancle() {

                            }

                        })
                        .create()
                    dialog.show()
                } else {
                    mView?.showToast(it.message)
                }
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    /**
     * Hides loading, then forwards the result to the Alibaba auth callback context and to the
     * Tencent SDK. The Tencent call delivers QQ login results to uiListener, so the screen must
     * route its onActivityResult here for QQ binding to finish.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mView?.hideLoading()
        CallbackContext.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener)
    }


    /**
     * Only stores the activity for later dialogs and SDK calls.
     */
    override fun init(context: Activity, bind: Boolean) {
        this.activity = context
    }

    /**
     * Looks up the current user by the cached userId, which is null when no user is cached. On an
     * ok response it replaces BaseInfo's user and passes it to the view. A refusal is silent; a
     * thrown error shows its message.
     */
    override fun getUserInfo() {
        val userInfoParm = UserInfo.Parm()
        userInfoParm.id = BaseInfo.getInstance().userInfo?.userId
        startTask(
            MineApp.getInstance().service.appSelectUser(userInfoParm),
            Consumer<BaseResponse<UserInfo>> {
                mView?.hideLoading()
                if (it.isOk) {
                    BaseInfo.getInstance().userInfo = it.data
                    mView?.doIsUserInfo(it.data)
                }
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    override fun closeAnAccount() {
        mView?.showLoading()
        // The request is sent with no fields set.
        val loginRequestParams = LoginRequestParams()
        startTask(
            MineApp.getInstance().service.closeAnAccount(loginRequestParams),
            Consumer<BaseResponse<LoginResponseParams>> {
                // The saved account and token are cleared, and success reported, only for an ok
                // response. A refusal or a thrown error keeps them.
                mView?.hideLoading()
                if (it.isOk) {
                    SPUtils.saveUserAccount("")
                    SPUtils.saveUserToken("")
                    mView?.doSuccess()
                } else {
                    mView?.showToast(it.message)
                }
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    fun init(context: Activity) {
        this.activity = context
        // Asks for the one-key SDK secret for client type "Android". A response that is not ok
        // sends the user to the manual bind screen, and so does a network error.
        startTask(
            MineApp.getInstance().service.aliyunMobileLoginConfig(LoginRequestParams().also {
                it.type = "Android"
            }),
            Consumer<BaseResponse<LoginResponseParams>> {
                if (it.isOk) {
                    // The secret must be stored in key before initAuthSdk, which reads it.
                    key = it.data!!.secret!!
                    initAuthSdk()
                } else {
                    RouterManager.Mine.routerBindMobile()
                }
            },
            Consumer<Throwable> { RouterManager.Mine.routerBindMobile() }
        )
    }

    /**
     * Sets up the one-key helper, then either shows the auth page or falls back to manual binding.
     */
    private fun initAuthSdk() {
        // On the first run the helper is still null, so this call does nothing and only the call
        // after getInstance takes effect. On later runs it first applies the key to the earlier
        // helper.
        mAlicomAuthHelper?.setAuthSDKInfo(key)
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(activity, mTokenListener)
        mAlicomAuthHelper?.setAuthListener(mTokenListener)
        mAlicomAuthHelper?.setAuthSDKInfo(key)
        mAlicomAuthHelper?.setLoggerEnable(true)
        mAlicomAuthHelper?.checkEnvAvailable(2)
        // Only click code 700001 is handled. It closes the auth page and opens BindMobileActivity
        // with bind=true, unless that screen is already open.
        mAlicomAuthHelper?.setUIClickListener { code: String?, context: Context?, jsonObj: com.alibaba.fastjson.JSONObject? ->
            if (code == "700001") {
                mAlicomAuthHelper?.quitLoginPage()
                mAlicomAuthHelper?.hideLoginLoading()
                if (!ActivityModel.getInstance()
                        .isActivityExist(BindMobileActivity::class.java)
                ) {
                    ARouter.getInstance()
                        .build("/mine/BindMobileActivity")
                        .withBoolean("bind", true).navigation()
                }
            }
        }
        // Shows the auth page only when the helper exists, the key is set and the no-argument
        // environment check returns true. Otherwise it goes straight to manual binding, with the
        // same check for an open BindMobileActivity.
        if (mAlicomAuthHelper != null && key.isNotEmpty() && mAlicomAuthHelper!!.checkEnvAvailable()) {
            val logBtnText = activity?.getString(R.string.login_by_onkey_auth_bind)
            doToken(logBtnText, activity?.getString(R.string.switch_other_num_bind))
        } else {
            if (!ActivityModel.getInstance()
                    .isActivityExist(BindMobileActivity::class.java)
            ) {
                ARouter.getInstance().build("/mine/BindMobileActivity")
                    .withBoolean("bind", true).navigation()
            }
        }
    }

    /**
     * Rebuilds the auth page. Earlier XML and view registrations are removed before
     * "switch_acc_tv" is added, so repeated calls do not stack registrations. It needs
     * mAlicomAuthHelper and activity to be non-null.
     */
    fun doToken(logBtnText: String?, switchAccText: String?) {
        val builder = mAlicomAuthHelper!!
        builder.removeAuthRegisterXmlConfig()
        builder.removeAuthRegisterViewConfig()
        builder.addAuthRegistViewConfig("switch_acc_tv", AuthRegisterViewConfig.Builder()
            .setRootViewId(0)
            .setCustomInterface(object : CustomInterface {
                // Tapping the custom view only closes the auth page.
                override fun onClick(context: Context?) {
                    mAlicomAuthHelper!!.quitLoginPage()
                }
            })
            .build())
        var screenOrientation: Int
        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // On API 26 only, the page uses SCREEN_ORIENTATION_BEHIND instead of sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        }
        val res = activity!!.resources
        builder.setAuthUIConfig(
            AuthUIConfig.Builder() //设置隐私栏
                .setAppPrivacyColor(Color.GRAY, res.getColor(R.color.color_037AFF))
                .setStatusBarUIFlag(1)
                .setStatusBarColor(res.getColor(R.color.white))
                .setWebNavColor(res.getColor(R.color.app_color))
                .setWebViewStatusBarColor(res.getColor(R.color.app_color))
                .setLogBtnBackgroundPath("shape_app_theme_fill_5")
                .setLogBtnText(logBtnText)
                .setLogBtnHeight(44)
                .setSwitchAccText(switchAccText)
                .setNavHidden(false)
                .setNavColor(activity!!.resources.getColor(R.color.white))
                .setNavReturnImgPath("ic_auth_close")
                .setNavReturnImgWidth(16)
                .setNavReturnImgHeight(16)
                .setNavReturnScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setCheckedImgPath("ic_agreement_checked")
                .setUncheckedImgPath("ic_agreement_normal")
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setNavReturnImgHeight(16)
                .setLightColor(true)
                .setLogoHidden(false)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setSloganTextColor(activity!!.resources.getColor(R.color.color_333333))
                .setSloganTextSize(16)
                .setLogoImgPath("ic_phone_login_logo")
                .setScreenOrientation(screenOrientation)
                .setLogoHeight(85)
                .setLogoWidth(85)
                .setLogoScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .create()
        )
        // Starts getting a token with a 5000 ms timeout; the result arrives in mTokenListener.
        builder.getLoginToken(activity, 5000)
    }

    /**
     * Handles the helper's token results. Success moves to the UI thread before parsing and before
     * any view or dialog work.
     */
    var mTokenListener: TokenResultListener = object : TokenResultListener {
        override fun onTokenSuccess(ret: String) {
            activity!!.runOnUiThread {
                var tokenRet: TokenRet? = null
                try {
                    // A parse failure leaves tokenRet null. That case, or any code other than
                    // 600000, falls through without a request.
                    tokenRet = JSON.parseObject(ret, TokenRet::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (tokenRet != null && "600000" == tokenRet.code) {
                    val loginRequestParams = LoginRequestParams()
                    loginRequestParams.accessToken = tokenRet.token
                    // Client is always "Android". A NoSuchAlgorithmException from the device id
                    // leaves deviceId unset, and the request is still sent.
                    loginRequestParams.client = "Android"
                    try {
                        loginRequestParams.deviceId = DeviceUtils.getDeviceId(activity)
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }
                    startTask(
                        MineApp.getInstance().service.aliyunMobileBinding(loginRequestParams),
                        Consumer<BaseResponse<LoginResponseParams>> {
                            mView?.hideLoading()
                            // The auth page is closed on every server response, before the branch
                            // on the result.
                            mAlicomAuthHelper?.quitLoginPage()
                            mAlicomAuthHelper?.hideLoginLoading()
                            if (it.isOk) {
                                mView?.showToast(it.message)
                                getUserInfo()
                            } else if (it.code == "0300043" || it.code == "0300071") {
                                val dialog = MessageDialog.Builder(activity)
                                    .setContent3("该手机号已绑定其他微信号，是否需要直接使用手机号登录？")
                                    .setShowCancel(true)
                                    .setSureText("确认")
                                    .setCancelText("绑定其他手机号")
                                    .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                                        override fun onSure() {
                                            LoginInfo.getInstance().clear()
                                            ARouter.getInstance()
                                                .build("/app/LoginActivity")
                                                .withBoolean("BOOLEAN_TYPE", true)
                                                .withString("type", "1")
                                                .withString("bean", it.data?.mobile)
                                                .navigation()
                                        }

                                        override fun onCancle() {
                                            if (!ActivityModel.getInstance()
                                                    .isActivityExist(BindMobileActivity::class.java)
                                            ) {
                                                ARouter.getInstance()
                                                    .build("/mine/BindMobileActivity")
                                                    .withBoolean("bind", true)
                                                    .navigation()
                                            }
                                        }

                                    })
                                    .create()
                                dialog.show()
                            } else {
                                // Any other refusal shows the server message and falls back to
                                // manual binding.
                                mView?.showToast(it.message)
                                mAlicomAuthHelper?.quitLoginPage()
                                mAlicomAuthHelper?.hideLoginLoading()
                                if (!ActivityModel.getInstance()
                                        .isActivityExist(BindMobileActivity::class.java)
                                ) {
                                    ARouter.getInstance()
                                        .build("/mine/BindMobileActivity")
                                        .withBoolean("bind", true)
                                        .navigation()
                                }
                            }
                        },
                        Consumer {
                            // A thrown error shows a fixed message and falls back to manual
                            // binding the same way.
                            mView?.showToast("当前一键绑定不可用，请使用其他方式")
                            mAlicomAuthHelper?.quitLoginPage()
                            mAlicomAuthHelper?.hideLoginLoading()
                            if (!ActivityModel.getInstance()
                                    .isActivityExist(BindMobileActivity::class.java)
                            ) {
                                ARouter.getInstance()
                                    .build("/mine/BindMobileActivity")
                                    .withBoolean("bind", true)
                                    .navigation()
                            }
                        }
                    )
                }
            }
        }

        // Closes the page and opens manual binding unless the parsed code is 700000. A null parse
        // result also differs from 700000, so it falls back too.
        override fun onTokenFailed(msg: String?) {
            mAlicomAuthHelper?.quitLoginPage()
            mAlicomAuthHelper?.hideLoginLoading()
            val messageEvent = GsonUtils.parseJSON(msg, OneKeyLoginEntity::class.java)
            if (messageEvent?.code != "700000") {
                if (!ActivityModel.getInstance()
                        .isActivityExist(BindMobileActivity::class.java)
                ) {
                    ARouter.getInstance()
                        .build("/mine/BindMobileActivity")
                        .withBoolean("bind", true)
                        .navigation()
                }
            }
        }
    }

    /**
     * Clears the token listener and the page registrations on the helper, so later SDK results no
     * longer reach this presenter.
     */
    fun oneKeyUnRegister() {
        mAlicomAuthHelper?.setAuthListener(null)
        mAlicomAuthHelper?.removeAuthRegisterXmlConfig()
        mAlicomAuthHelper?.removeAuthRegisterViewConfig()
    }

    override fun attachView(view: AccountAndSafeContract.View?) {
        this.mView = view
    }

    /**
     * Clears mView after the base detach, so pending callbacks reach no view.
     */
    override fun detachView() {
        super.detachView()
        this.mView = null
    }
}
