/*
 * Runs the login screen's server flows: password and SMS-code login, sending SMS codes with an
 * image-captcha fallback, binding a phone after a third-party login, and registration. Every
 * server call goes through startTask with a success and an error Consumer, and results reach the
 * attached view through mView. A successful server login leads to nimLogin, which logs into
 * NimUIKit, stores the account and token, loads the user profile, applies notification settings
 * and navigates onward. Registration first passes through userDyparm, which asks for the
 * phone-state permission and reports device identifiers, then calls nimLogin. attachView must run
 * before any request, and mactivity must be set by loginPassword, loginCode or bindPhone before
 * the steps that read it.
 */
package com.bribevex.tomato.login.presenter

import android.Manifest
import android.app.Activity
import app.dialog.MessageDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.nim.DemoCache
import com.app.chat.nim.config.preference.UserPreferences
import com.app.mine.entity.LoginResponseParams
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginRequestParams
import com.frame.common.entity.UserDYParm
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.entity.SysEntity
import com.frame.core.entity.UserInfo
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.BuildConfigParmsHelper
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.RSAEncrypt
import com.frame.core.utils.SPUtils
import com.frame.core.widget.PermissionHelper
import com.bribevex.tomato.R
import com.bribevex.tomato.application.AppBaseApplication
import com.bribevex.tomato.login.bean.RegistrationEntity
import com.bribevex.tomato.login.contract.LoginContract
import com.bribevex.tomato.login.view.LoginActivity
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.security.NoSuchAlgorithmException

/**
 * Keeps the view and the last Activity between asynchronous steps, so a later callback can show
 * dialogs or start registration without being handed an Activity again.
 */
class LoginPresenter : BaseAppPresenter(),
    LoginContract.Presenter {
    override fun attachView(view: LoginContract.View?) {
       mView=view
    }
    /**
     * Every use goes through a safe call, so responses that arrive after detachView has cleared
     * this are dropped without error.
     */
    internal var mView:LoginContract.View? = null
    /**
     * Builds a password login request from the area id, mobile or user name and the caller's
     * loginMode, then hands it to login.
     */
    override fun loginPassword(
        activity: Activity?,
        mobileOrUSerName: String?,
        password: String?,
        loginMode: String?,
        id: String?
    ) {
        mView?.showLoading(R.string.loading_hint)
        mactivity = activity
        val params = LoginRequestParams()
        params.area = id
        params.mobile = mobileOrUSerName
        // The raw password is never assigned to a field here; randomAndEnPsdParm receives it and
        // fills the request from it.
        params.randomAndEnPsdParm(password)
        params.loginMode=loginMode
        // If the device id cannot be computed, the exception is only printed and the login is
        // still sent without a deviceId.
        try {
            params.deviceId= DeviceUtils.getDeviceId(AppBaseApplication.appContext)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // The second argument is not read inside login, so password and code logins share the same
        // response handling.
        login(params,1)
    }

    /**
     * Code login always sends loginMode "1" and puts the SMS code in the request's code field.
     */
    override fun loginCode(activity: Activity?, mobile: String?, code: String?, id: String?) {
        mView?.showLoading(R.string.loading_hint)
        mactivity = activity
        val params = LoginRequestParams()
        params.code = code
        params.mobile = mobile
        params.area = id
        params.loginMode=("1")
        try {
            params.deviceId=DeviceUtils.getDeviceId(AppBaseApplication.appContext)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        login(params,2)
    }
    /**
     * The last Activity passed to loginPassword, loginCode or bindPhone; checkRegisterType, the
     * Activity-free register and the 0300071 dialog read it, so they depend on one of those having
     * run first.
     */
    internal var mactivity: Activity? = null

    internal lateinit var code: String

    /**
     * Sends the login request and picks one of four outcomes from the response: success, code
     * "030026", code "0300042", or any other code, which only shows the server message.
     */
    private fun login(
        responseParams: LoginRequestParams,
        type: Int
    ) {
        startTask(AppBaseApplication.get().service
            .loginApi(responseParams), Consumer<BaseResponse<LoginResponseParams>> { result ->
            val params = result.data
            mView?.hideLoading()
            if (result.isOk) {

                // Remembers the last login type as 1; the registration paths store other values
                // under the same key.
                SPUtils.put("USER_LATEST_LOGIN_TYPE", 1)
                // Both userId and wyToken are forced non-null, so a successful response without
                // them throws a NullPointerException here instead of logging in.
                nimLogin(params?.userId!!,params.wyToken!!,false)
            } else if ("030026" == result.code) {
                mView?.hideLoading()
                // The response data is passed on as it is and may be null; the view decides what
                // dialog to show from it.
                mView?.showDialog(params)
            }else if("0300042" == result.code){
                // This code starts the registration path, and params must be non-null or the
                // forced unwrap throws.
                checkRegisterType(params!!)

            }else{
                mView?.hideLoading()
                mView?.showToast(result.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })

    }

    /**
     * Starts registration with type 1 immediately when the build uses a static invite code;
     * otherwise it reads the INVITATION_CODE system parameter to decide whether the user must
     * enter a code first.
     */
    override fun checkRegisterType(responseParams: LoginResponseParams) {
        // 邀请码配置判断
        if (BuildConfigParmsHelper.getInviteCodeConfig().isStaticInviteCode) {
            register(mactivity, 1, responseParams)
        } else {
            startTask(AppBaseApplication.get().service.querySysParam(SysEntity.param().apply {
                paraName = "INVITATION_CODE"
            })
                , Consumer { result ->
                    if (result.isOk) {
                        val s = result.data
                        // Example: a parameter value of 0 or 1 opens the invitation screen with
                        // the login response's code and "1"; a value of 2 or more registers at
                        // once with type 1.
                        if (s < 2) {
                            mView?.hideLoading()
                            mView?.toInvitation(responseParams.code, "1")
                        } else {
                            register(mactivity, 1, responseParams)
                        }
                    } else {
                        mView?.hideLoading()
                        mView?.showToast(result.message)
                    }
                }, Consumer {
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                })

        }
    }

    /**
     * Logs into the NIM SDK with the server-issued token; needToRole is true only when called from
     * userDyparm, which the registration paths reach.
     */
    private fun nimLogin(
        userId: String,
        wyToken: String,
        needToRole: Boolean
    ) {

        val loginInfo = LoginInfo(userId, wyToken)
        NimUIKit.login(
            loginInfo,
            object : RequestCallback<LoginInfo?> {
                override fun onSuccess(param: LoginInfo?) {
                    // The account and token are saved only after the NIM login succeeds, so a
                    // failed NIM login leaves the previously stored values in place.
                    DemoCache.setAccount(userId)
                    SPUtils.saveUserAccount(userId)
                    SPUtils.saveUserToken(wyToken)
                    // The Boolean passed back is ignored; the callback only signals that the
                    // profile step has finished.
                    getUserInfo(
                        false,
                        Consumer<Boolean> { b ->
                            mView?.hideLoading()
                            // Applies the saved notification toggle and status-bar settings to
                            // NIMClient once the login has completed.
                            initNotificationConfig()
                            if (needToRole) {
                                // Example: after registration with logonUserMessage equal to 1 the
                                // user is routed to RoleInfoActivity; any other value, or any
                                // login that is not a registration, goes straight to the main
                                // screen.
                                if (BaseInfo.getInstance().sysInfo.logonUserMessage == 1) {
                                    ARouter.getInstance().build("/app/RoleInfoActivity")
                                        .navigation()
                                } else {
                                    mView?.toMainActivity()
                                }
                            } else {
                                mView?.toMainActivity()
                            }

                        })
                }

                override fun onFailed(code: Int) {
                    mView?.hideLoading()
                    // Shows a fixed message ending in the NIM error code, so the user sees which
                    // code the SDK returned.
                    mView?.showToast("云信登录失败错误码$code")
                }

                override fun onException(exception: Throwable) {
                    // An exception only removes the loading state; no message is shown and no
                    // navigation happens.
                    mView?.hideLoading()
                }
            })
    }

    /**
     * Loads the current user's profile; isRegister is not read inside this method.
     */
    internal fun getUserInfo(isRegister: Boolean, result: Consumer<Boolean>) {
        val parm = UserInfo.Parm()
        // REFRESH_USER_INFO is posted on every successful call, before isOk is checked, so
        // listeners refresh even when the server rejects the request.
        startTask(AppBaseApplication.get().service.appSelectUser(parm)
            , Consumer { response ->
                RxBus.getInstance().post(RxBusEvent(EventConfig.REFRESH_USER_INFO))
                if (response.isOk) {
                    // Only on success is the profile stored in BaseInfo and the callback run, so a
                    // rejected response stops the login flow at a toast without navigating.
                    BaseInfo.getInstance().userInfo = response.data
                    result.accept(true)
                } else {
                    mView?.hideLoading()
                    mView?.showToast(response.message)
                }
            }, Consumer {
                mView?.hideLoading()
                // On a network error the callback still runs, so nimLogin goes on to navigate even
                // though no fresh profile was stored.
                result.accept(true)
                mView?.showToast(it.message)
            })
    }


    /**
     * Fetches an image captcha and gives its image and uuid to the view; isOk is not checked, so a
     * failed response can hand the view nulls.
     */
    override fun captchaImage() {
        val parm = LoginRequestParams()
        startTask(AppBaseApplication.get().service.captchaImage(
            parm
        )
            , Consumer { response ->
                mView?.doSendSms(response.data?.img, response.data?.uuid)
            }, Consumer {
                mView?.showToast(it.message)
            })
    }
    /**
     * SMS request without a captcha: it sets affairType "1" and an RSA-encrypted copy of the
     * mobile number in en.
     */
    override fun sendSms(id: String?, mobile: String?) {
        val responseParams = LoginRequestParams()
        responseParams.mobile = mobile
        responseParams.area = id
        responseParams.affairType = "1"
        try {
            // A null mobile makes the forced unwrap throw, and the catch swallows it, so the
            // request is then sent without en.
            responseParams.en = RSAEncrypt.encrypt(mobile!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sendSms(responseParams)
    }
    /**
     * SMS request that answers a captcha: it carries the captcha uuid and the user's captchaCode
     * and sets no affairType.
     */
    override fun sendSms(mobile: String?, uuid: String?, captchaCode: String?, id: String?) {
        val responseParams = LoginRequestParams()
        responseParams.mobile = mobile
        responseParams.uuid = uuid
        responseParams.area = id
        try {
            responseParams.en = RSAEncrypt.encrypt(mobile!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        responseParams.captchaCode = captchaCode
        sendSms(responseParams)
    }

    /**
     * Shared sender for both SMS variants. Success shows the message and tells the view the code
     * was sent; "0300034" shows the captcha carried in the response; "0300036" shows the message
     * and fetches a fresh captcha with captchaImage.
     */
    private fun sendSms(responseParams: LoginRequestParams) {
        mView?.showLoading(R.string.loading)
        startTask(AppBaseApplication.get().service.sendSms(
            responseParams
        )
            , Consumer { response ->
                mView?.hideLoading()
                if (response.isOk) {
                    mView?.showToast(response.message)
                    mView?.doSendSms()
                }else if("0300034" == response.code){
                    mView?.doSendSms(response.data?.img, response.data?.uuid)
                }else if("0300036" == response.code){
                    mView?.showToast(response.message)
                    captchaImage()
                } else {
                    mView?.showToast(response.message)
                }
            }, Consumer {
                mView?.showToast(it.message)
                mView?.hideLoading()
            })
    }
    /**
     * Binds a mobile number to a third-party account: the SMS code goes in noteCode and the token
     * in code. Success with data continues to doRegister, while codes "0300071" and "0300043" open
     * choice dialogs.
     */
    override fun bindPhone(
        activity: Activity?,
        mobile: String?,
        code: String?,
        id: String?,
        token: String?
    ) {
        mactivity = activity

        mView?.showLoading(R.string.loading_hint)
        val bindPhone = LoginRequestParams()
        bindPhone.mobile = mobile
        bindPhone.area = id
        bindPhone.noteCode = code
        bindPhone.code = token

        startTask(AppBaseApplication.get().service.bindMobile(
            bindPhone
        )
            , Consumer { response ->
                mView?.hideLoading()
                if (response.isOk) {
                    if (response.data != null) {
                        doRegister(response.data!!)
                    }
                } else if ("0300071" == response.code) {
                    // mactivity was just set from activity, so this dialog and the 0300043 one get
                    // the same Activity.
                    MessageDialog.Builder(mactivity)
                        .setContent3(response.message)
                        .setShowCancel(true)
                        .setSureText("确认")
                        .setCancelText("绑定其他手机号")
                        .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                            override fun onSure() {
                                if (response.data != null) {
                                    // Confirming keeps the number on its existing account through
                                    // doBindOriginal; nothing happens if the response has no data.
                                    doBindOriginal(response.data!!)
                                }
                            }

                            override fun onCancle() {
                                // The current login screen is finished before a new LoginActivity
                                // is opened with type "2" and the SMS code as id.
                                ActivityModel.getInstance().finish(LoginActivity::class.java)
                                ARouter.getInstance()
                                    .build("/app/LoginActivity")
                                    .withString("type", "2")
                                    .withString("id", code)
                                    .navigation()
                            }

                        }).create()
                        .show()
                } else if("0300043" == response.code){
                    MessageDialog.Builder(activity)
                        .setContent3("该手机号已绑定其他微信号，是否需要直接使用手机号登录？")
                        .setShowCancel(true)
                        .setSureText("去登录")
                        .setCancelText("绑定其他手机号")
                        .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                            override fun onSure() {
                                ActivityModel.getInstance().finish(LoginActivity::class.java)
                                // Reopens the login screen with type "1" and the mobile number as
                                // bean.
                                ARouter.getInstance()
                                    .build("/app/LoginActivity")
                                    .withString("type", "1")
                                    .withString("bean", mobile)
                                    .navigation()
                            }

                            override fun onCancle() {
                                ActivityModel.getInstance().finish(LoginActivity::class.java)
                                ARouter.getInstance()
                                    .build("/app/LoginActivity")
                                    .withString("type", "2")
                                    .withString("id", code)
                                    .navigation()
                            }

                        }).create()
                        .show()
                }else{
                    mView?.showToast(response.message)
                }


            }, Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }
    /**
     * Phone-bind variant of checkRegisterType. It registers with type 2 through the overload
     * without an Activity, does not hide the loading state, and passes the system-parameter
     * response's own code, with "2", to toInvitation.
     */
    internal fun doRegister(loginResponseParams: LoginResponseParams) {
        if (BuildConfigParmsHelper.getInviteCodeConfig().isStaticInviteCode) {
            register(2, loginResponseParams)
        } else {

            startTask(AppBaseApplication.get().service.querySysParam(SysEntity.param().apply {
                paraName = "INVITATION_CODE"
            })
                , Consumer { result ->
                    if (result.isOk) {
                        val s = result.data
                        if (s < 2) {
                            mView?.toInvitation(result.code, "2")
                        } else {
                            register(2, loginResponseParams)
                        }
                    } else {
                        mView?.showToast(result.message)
                    }
                }, Consumer {
                    mView?.showToast(it.message)
                })

        }
    }
    /**
     * Clearing mView after the base detach makes every pending callback a no-op for the view.
     */
    override fun detachView() {
        super.detachView()
        mView=null
    }

    /**
     * Registration that reads mactivity instead of taking an Activity. Both branches send the
     * stored WX response code and random values; type 1 calls registerOneClick, any other type
     * calls registerThirdParty and also sends the stored third-party nickname.
     */
    fun register(
        type: Int,
        responseParams: LoginResponseParams
    ) {
        val observable: Observable<BaseResponse<RegistrationEntity>>
        if (type == 1) {
            val il = RegistrationEntity.param()
            il.area = responseParams.area
            il.code =
                SPUtils.get("USER_WX_RESPONSE_CODE", "") as String
            il.random =
                (SPUtils.get("USER_WX_CODE", "") as String)
            il.mobile = responseParams.mobile
            if (BuildConfigParmsHelper.getInviteCodeConfig().isStaticInviteCode) {
                il.invitation =
                    BuildConfigParmsHelper.getInviteCodeConfig().inviteCode
            }
            observable = AppBaseApplication.get().service
                .registerOneClick(il)
        } else {
            val il = RegistrationEntity.param()
            il.area = responseParams.area
            il.code =
                SPUtils.get("USER_WX_RESPONSE_CODE", "") as String
            il.random =
                (SPUtils.get("USER_WX_CODE", "") as String)
            il.mobile = responseParams.mobile
            il.nickName = SPUtils.get("third_nick_name", "") as String
            if (BuildConfigParmsHelper.getInviteCodeConfig().isStaticInviteCode) {
                il.invitation =
                    BuildConfigParmsHelper.getInviteCodeConfig().inviteCode
            }
            observable = AppBaseApplication.get().service
                .registerThirdParty(il)
        }
        startTask(observable, Consumer { result ->
            mView?.hideLoading()
            if (result.isOk) {
                // Records login type 2 whatever type was passed, unlike the other overload, which
                // stores its type argument.
                SPUtils.put("USER_LATEST_LOGIN_TYPE", 2)
                DemoCache.setAccount(result.data!!.userId)
                SPUtils.saveUserAccount(result.data!!.userId)
                SPUtils.saveUserToken(result.data!!.wyToken)
                // A null mactivity makes userDyparm throw before any permission prompt, so the
                // earlier entry points must have set it.
                userDyparm(mactivity, result.data!!.userId, result.data!!.wyToken)

            } else {
                mView?.showToast(result.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    /**
     * Registration driven by the login response: type 1 sends the response's own code with no
     * random value, and any other type uses the stored WX code and random values without a
     * nickname. Success stores type as the last login type.
     */
    override fun register(
        activity: Activity?,
        type: Int,
        responseParams: LoginResponseParams
    ) {
        val observable: Observable<BaseResponse<RegistrationEntity>>
        if (type == 1) {
            val il = RegistrationEntity.param()
            il.area = responseParams.area
            il.code = responseParams.code
            il.mobile = responseParams.mobile
            if (BuildConfigParmsHelper.getInviteCodeConfig().isStaticInviteCode) {
                il.invitation =
                    BuildConfigParmsHelper.getInviteCodeConfig().inviteCode
            }
            observable = AppBaseApplication.get().service
                .registerOneClick(il)
        } else {
            val il = RegistrationEntity.param()
            il.area = responseParams.area
            il.code =
                SPUtils.get("USER_WX_RESPONSE_CODE", "") as String
            il.random =
                (SPUtils.get("USER_WX_CODE", "") as String)
            il.mobile = responseParams.mobile
            if (BuildConfigParmsHelper.getInviteCodeConfig().isStaticInviteCode) {
                il.invitation =
                    BuildConfigParmsHelper.getInviteCodeConfig().inviteCode
            }
            observable = AppBaseApplication.get().service
                .registerThirdParty(il)
        }
        startTask(observable, Consumer { result ->
            mView?.hideLoading()
            if (result.isOk) {
                SPUtils.put("USER_LATEST_LOGIN_TYPE", type)
                DemoCache.setAccount(result.data!!.userId)
                SPUtils.saveUserAccount(result.data!!.userId)
                SPUtils.saveUserToken(result.data!!.wyToken)
                userDyparm(activity, result.data!!.userId, result.data!!.wyToken)

            } else {
                mView?.hideLoading()
                mView?.showToast(result.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    /**
     * When no status-bar config has been saved yet, the DemoCache default is used and saved, so
     * later runs read the saved copy.
     */
    internal fun initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle())

        // 加载状态栏配置
        var statusBarNotificationConfig = UserPreferences.getStatusConfig()
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig()
            UserPreferences.setStatusConfig(statusBarNotificationConfig)
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig)
    }

    /**
     * Asks for READ_PHONE_STATE before finishing a registration. On grant it reports the IMEI and
     * OAID through userDY; on refusal it skips the report. Every path ends in nimLogin with
     * needToRole true.
     */
    private fun userDyparm(activity: Activity?, userId: String, wyToken: String) {

        PermissionHelper.Builder().apply {
            // A null Activity throws here, before the permission dialog is built.
            this.activity(activity ?: throw NullPointerException())
            neesShowSetting(false)
            val phone = PermissionRequestEntity.creatPermissionItem("设备ID", "设备ID作为应用的唯一标识，以确保账户登录安全", Manifest.permission.READ_PHONE_STATE)
            permissions(arrayListOf(phone))
            listener(object : PermissionHelper.PermissionResultListener{
                override fun onSuccess() {

                    val parm = UserDYParm()
                    parm.muid = DeviceUtils.getDeviceIMEI(activity)
                    parm.anroidid = DeviceUtils.getDeviceOaid()
                    // nimLogin runs whether userDY succeeds or fails, so the device report never
                    // blocks the login.
                    startTask(AppBaseApplication.get().service.userDY(parm), Consumer {
                        nimLogin(userId,wyToken,true)
                    }, Consumer {
                        nimLogin(userId,wyToken,true)
                    })
                }

                override fun onError(msg: String) {
                    nimLogin(userId,wyToken,true)
                }
            })

        }.builder().show()

    }

    /**
     * Keeps the number on its existing account: device and client fields are copied from the bind
     * response, and the stored WX code and random are added. A successful reply with data logs
     * into NIM without the role check; a successful reply without data does nothing.
     */
    private fun doBindOriginal(params: LoginResponseParams) {
        val parm = LoginRequestParams()
        parm.area = params.area
        parm.client = params.client
        parm.code = SPUtils.get("USER_WX_RESPONSE_CODE","") as String
        parm.random = SPUtils.get("USER_WX_CODE","") as String
        parm.facility  = params.facility
        parm.facilityID  = params.facilityID
        parm.language  = params.language
        parm.loginDevictType  = params.loginDevictType
        // params is already a non-null parameter, so this unwrap never throws.
        parm.mobile  = params!!.mobile
        parm.nickName  = params.nickName
        startTask(AppBaseApplication.get().service.doBindOriginal(
            parm
        )
            , Consumer<BaseResponse<LoginResponseParams>> { response ->
                if (response.isOk) {
                    if (response.data != null) {
                        nimLogin(response.data!!.userId!!, response.data!!.wyToken!!,false)
                    }
                }else{
                    mView?.showToast(response.message)
                }
            }, Consumer {
                mView?.showToast(it.message)
                it.printStackTrace()

            })
    }
}
