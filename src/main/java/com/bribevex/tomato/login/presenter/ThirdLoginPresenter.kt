/*
 * Runs the app's third-party sign-in flows (WeChat, QQ, Taobao and carrier one-click through
 * PhoneNumberAuthHelper) and sends the server's answers down one shared finish path. init fetches
 * the one-click secret into key, and each login entry point sets mType before it starts an SDK or
 * server call. Server answers go through login, which either saves the account and token and calls
 * getUserInfo, or branches to a dialog, the one-click bind page, or checkRegisterType and
 * register. getUserInfo stores the user, asks for READ_PHONE_STATE and passes the IM credentials
 * to UserDyparmPermissionListener. attachView and init must run before the flows, and the host
 * must forward onActivityResult so that CallbackContext and Tencent receive their results.
 */
package com.bribevex.tomato.login.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.ImageView

import com.ali.auth.third.ui.context.CallbackContext
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.app.chat.nim.DemoCache
import com.app.chat.nim.config.preference.UserPreferences
import com.app.mine.entity.LoginResponseParams
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginRequestParams
import com.frame.core.common.ActivityModel
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.entity.SysEntity
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.BuildConfigParmsHelper
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.LogUtils
import com.frame.core.utils.SPUtils
import com.frame.core.widget.PermissionHelper
import com.bribevex.tomato.R
import com.bribevex.tomato.application.AppBaseApplication
import com.bribevex.tomato.login.bean.RegistrationEntity
import com.bribevex.tomato.login.contract.ThirdLoginContract
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.CustomInterface
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.netease.nimlib.sdk.auth.LoginInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent

import io.reactivex.functions.Consumer

import java.security.NoSuchAlgorithmException
import java.util.HashMap

import app.goods.ad.GoodsAdHelper

class ThirdLoginPresenter : BaseAppPresenter(), ThirdLoginContract.Presenter {

    /**
     * Set only by init. doToken, userDyparm and isQQClientAvailable dereference it with !!, so
     * init must have run before any of them.
     */
    internal var mActivity: Activity? = null
    /**
     * Set by attachView and cleared by detachView. Every call on it is null-safe, so a response
     * that arrives after detach makes no UI calls.
     */
    internal var mView: ThirdLoginContract.View? = null

    //微信授权
    var times = 0

    //登录
    internal var mType = 1

    /**
     * 三方登录提供的key
     */
    private var key = ""

    /**
     * Registration code taken from a 0300042 response. It is kept so the bind routes can pass it
     * as "id" to LoginActivity: the fallback in login and the mType 5 switch click in initAuthSdk.
     */
    internal var mCode = ""
    /**
     * Stays null until initAuthSdk creates it. doToken uses !!, so initAuthSdk must come first.
     */
    internal var mAlicomAuthHelper: PhoneNumberAuthHelper? = null
    /**
     * Receives this presenter. It is registered both with getInstance and with setAuthListener,
     * and oneKeyUnRegister clears it again.
     */
    private var mTokenListener: TokenResultListener = TokenListener(this)

    //QQ相关实例
    internal var mTencent: Tencent? = null
    /**
     * One instance serves two places: mTencent.login uses it, and onActivityResult forwards
     * results to it, so the QQ result reaches the same listener.
     */
    private val uiListener: IUiListener = ThirdLoginUiListener(this)

    /**
     * 初始化三方登录sdk
     * @param context
     */
    override fun init(context: Activity) {
        // The activity is stored before the async config call, so the other flows can use it even
        // while that response is still pending.
        mActivity = context
        val params = LoginRequestParams()
        params.type = "Android"
        // key is replaced only on an isOk response. A failure leaves it empty, and loginByOneClick
        // then sends the user to LoginActivity instead.
        startTask(
            AppBaseApplication.get().service.aliyunMobileLoginConfig(params),
            Consumer {
                if (it.isOk()) {
                    key = it.data.secret
                }
            },
            ThirdLoginInitErrorConsumer
        )
    }

    /**
     * 三方微信登录
     */
    override fun loginByWeChat(context: Context, codeWx: String) {
        GoodsAdHelper.getInstance().recordInsertHistory("wechatLogin")
        // mType 2 marks the WeChat flow for the auth page click handler.
        mType = 2
        // times counts attempts across calls and is never reset here. On the first call it becomes
        // 1, and a failure triggers wxAuth again. At 2 a failure retries once more. At 3 the user
        // sees the toast instead.
        times++
        SPUtils.put("USER_WX_CODE", codeWx)
        val params = LoginRequestParams()
        params.code = codeWx
        // If the device id cannot be read, the error is only printed and the request is sent
        // without it.
        try {
            params.deviceId = DeviceUtils.getDeviceId(AppBaseApplication.appContext)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        startTask(
            AppBaseApplication.get().service.weixinLogin(params),
            Consumer {
                // Success and the two codes that login knows how to handle all go to login. Any
                // other code counts as a failed attempt.
                if ((it.isOk() || "030026" == it.getCode() || "0300042" == it.getCode())) {
                    // Analytics fire only on a real success. The user name falls back from
                    // nickName to userName and then to userId.
                    if (it.isOk() && mActivity != null) {
                        val map: MutableMap<String, String> = HashMap()
                        //用户昵称
                        if (!it.getData().nickName.isNullOrEmpty()) {
                            map["user_name"] = it.getData().nickName
                        } else if (!it.getData().userName.isNullOrEmpty()) {
                            map["user_name"] = it.getData().userName
                        } else {
                            map["user_name"] = it.getData().userId
                        }
                        //用户手机号
                        if (!it.getData().mobile.isNullOrEmpty()) {
                            map["user_mobile"] = it.getData().mobile
                        }
                        MobclickAgent.onEvent(mActivity, "Event_Wechat_Login", map)
                    }
                    // For 0300042 the nickname and response code are saved so that register and
                    // doBindOriginal can read them back from SPUtils later.
                    if ("0300042" == it.getCode()) {
                        SPUtils.put("third_nick_name", it.getData().nickName)
                        SPUtils.put("USER_WX_RESPONSE_CODE", it.getData().code)
                    }
                    login(2, it)
                } else {
                    // Loading is hidden before a retry because wxAuth shows it again.
                    mView?.hideLoading()
                    if (times < 3) {
                        wxAuth(context)
                    } else {
                        mView?.showToast("微信登录异常，请稍后再试")
                    }
                }
            },
            Consumer {
                // A network error is treated like a rejected code: it retries until times reaches
                // 3.
                mView?.hideLoading()
                if (times < 3) {
                    wxAuth(context)
                } else {
                    mView?.showToast("微信登录异常，请稍后再试")
                }
            }
        )
    }

    /**
     * loginType is saved as USER_LATEST_LOGIN_TYPE and also picks the branch. For example, WeChat
     * (2) with 0300042 and registerBindingMobile 1 goes to the one-click bind page, while
     * one-click (1) with the same code goes straight to checkRegisterType.
     */
    fun login(loginType: Int, it: BaseResponse<LoginResponseParams>) {
        if (it.isOk()) {
            mView?.hideLoading()
            //网易云登录
            DemoCache.setAccount(it.getData().userId)
            //保存account
            SPUtils.saveUserAccount(it.getData().userId)
            //保存token
            SPUtils.saveUserToken(it.getData().wyToken)
            //保存登录方式
            SPUtils.put("USER_LATEST_LOGIN_TYPE", loginType)
            //拉取个人信息
            getUserInfo(false)
        } else {
            // For 030026 the response data is handed to the view's dialog.
            if ("030026" == it.getCode()) {
                mView?.hideLoading()
                mView?.showDialog(it.getData())
            } else if ("0300042" == it.getCode()) {
                //获取注册协议类型
                mView?.hideLoading()
                mCode = it.getData().code
                val sysEntity: SysEntity = BaseInfo.getInstance().sysInfo
                //判断是否需要判断一键绑定
                if (sysEntity.registerBindingMobile == 1 && loginType != 1) {
                    // mType 5 makes the switch-other click in initAuthSdk open LoginActivity with
                    // type 2 and mCode.
                    mType = 5
                    // initAuthSdk runs before the env check because the helper may still be null
                    // here.
                    initAuthSdk()
                    if (!mAlicomAuthHelper!!.checkEnvAvailable()) {
                        //如果不可用一键登录，直接跳转绑定手机号
                        ARouter.getInstance().build("/app/LoginActivity").withString("type", "2")
                            .withString("id", mCode).navigation()
                    } else {
                        // Same auth page as one-click, but with the bind texts.
                        doToken(
                            mActivity?.getString(R.string.login_by_onkey_auth_bind),
                            mActivity?.getString(R.string.switch_other_num_bind)
                        )
                    }
                } else {
                    // Reached for one-click logins, or when the system info does not require
                    // mobile binding.
                    checkRegisterType(loginType, it.getData())
                }
            } else {
                // Any other failure code only shows the server message.
                mView?.showToast(it.getMessage())
            }
        }
    }

    /**
     * 检查注册类型
     * @param loginType
     */
    override fun checkRegisterType(loginType: Int, responseParams: LoginResponseParams) {
        // With a static invite code, registration goes ahead at once, and register fills the code
        // in itself.
        if (BuildConfigParmsHelper.getInviteCodeConfig().isStaticInviteCode) {
            register(loginType, responseParams)
        } else {
            startTask(
                AppBaseApplication.get().service.getSysParam(SysEntity.param().apply { paraName = "INVITATION_CODE" }),
                Consumer {
                    if (it.isOk()) {
                        // An INVITATION_CODE value below 2 (for example 0 or 1) opens the
                        // invitation screen with the response and the type as a string. A value of
                        // 2 or more registers directly.
                        if (it.data < 2) {
                            mView?.hideLoading()
                            mView?.toInvitation(responseParams, loginType.toString())
                        } else {
                            register(loginType, responseParams)
                        }
                    } else {
                        mView?.hideLoading()
                        mView?.showToast(it.getMessage())
                    }
                },
                Consumer {
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                }
            )
        }

    }

    /**
     * 注册或者登录
     */
    override fun register(type: Int, responseParams: LoginResponseParams) {
        // Type 1 registers through mobileRegister with the response's code and mobile. Every other
        // type rebuilds its params from the SPUtils values that loginByWeChat and the 0300042
        // branch saved, and calls weixinRegister.
        val params = if (type == 1) {
            val param = RegistrationEntity.param().apply {
                area = responseParams.area
                code = responseParams.code
                mobile = responseParams.mobile
                if (BuildConfigParmsHelper.getInviteCodeConfig().isStaticInviteCode) {
                    invitation = BuildConfigParmsHelper.getInviteCodeConfig().inviteCode
                }
            }
            AppBaseApplication.get().service.mobileRegister(param)
        } else {
            val param = RegistrationEntity.param().apply {
                area = responseParams.area
                code = SPUtils.get("USER_WX_RESPONSE_CODE", "") as String
                mobile = responseParams.mobile
                random = SPUtils.get("USER_WX_CODE", "") as String
                nickName = SPUtils.get("third_nick_name", "") as String
                if (BuildConfigParmsHelper.getInviteCodeConfig().isStaticInviteCode) {
                    invitation = BuildConfigParmsHelper.getInviteCodeConfig().inviteCode
                }
            }
            AppBaseApplication.get().service.weixinRegister(param)
        }
        // On success this saves the same data as login, but calls getUserInfo(true), so a new
        // account can be sent to RoleInfoActivity.
        startTask(
            params,
            Consumer {
                mView?.hideLoading()
                if (it.isOk()) {
                    //网易云登录
                    DemoCache.setAccount(it.getData().userId)
                    //保存account
                    SPUtils.saveUserAccount(it.getData().userId)
                    //保存token
                    SPUtils.saveUserToken(it.getData().wyToken)
                    //保存登录方式
                    SPUtils.put("USER_LATEST_LOGIN_TYPE", type)
                    //拉取个人信息
                    getUserInfo(true)
                } else {
                    mView?.showToast(it.getMessage())
                }
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            }
        )
    }


    /**
     * 第三方登录授权
     */
    override fun wxAuth(context: Context) {
        // Loading is hidden here only when WeChat is missing. Otherwise the WeChat app handles the
        // request and its response arrives outside this class.
        mView?.showLoading()

        //微信登录流程
        val iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
        iwxapi.registerApp("YOUR_WECHAT_APP_ID")
        if (!iwxapi.isWXAppInstalled) {
            mView?.hideLoading()
            mView?.showToast("请安装微信")
            return
        }
        // scope and state are sent with the authorization request.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wx_login_auth"
        iwxapi.sendReq(req)

    }

    /**
     * 阿里云一键登录
     */
    override fun loginByOneClick() {
        // Three guards send the user to normal login the same way: a null helper, an unavailable
        // environment, or an empty key. Each one hides loading, clears third_nick_name and opens
        // LoginActivity with type 1.
        mView?.showLoading()
        initAuthSdk()
        if (mAlicomAuthHelper == null) {
            mView?.hideLoading()
            mView?.showToast("当前一键登录不可用，请使用其他方式")
            SPUtils.put("third_nick_name", "")
            ARouter.getInstance().build("/app/LoginActivity").withString("type", "1").navigation()
            return
        }
        if (!mAlicomAuthHelper!!.checkEnvAvailable()) {
            mView?.hideLoading()
            mView?.showToast("当前一键登录不可用，请使用其他方式")
            SPUtils.put("third_nick_name", "")
            ARouter.getInstance().build("/app/LoginActivity").withString("type", "1").navigation()
            return
        }
        if (key.isEmpty()) {
            mView?.hideLoading()
            mView?.showToast("当前一键登录不可用，请使用其他方式")
            SPUtils.put("third_nick_name", "")
            ARouter.getInstance().build("/app/LoginActivity").withString("type", "1").navigation()
            return
        }
        oneKeyLogin()
    }

    /**
     * 一键登录授权
     */
    @SuppressLint("ResourceAsColor")
    private fun oneKeyLogin() {
        // mType 1 makes the switch-other click in initAuthSdk open the normal LoginActivity.
        mType = 1
        mView?.showLoading()
        doToken(
            mActivity?.getString(R.string.login_by_onkey_auth),
            mActivity?.getString(R.string.switch_other_num)
        )
    }

    /**
     * 阿里云一键SDk初始化
     */
    private fun initAuthSdk() {
        mAlicomAuthHelper?.setAuthSDKInfo(key)
        // 初始化sdk
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(mActivity, mTokenListener)
        // The same TokenListener is registered as the auth listener as well, so token results
        // reach it.
        mAlicomAuthHelper?.setAuthListener(mTokenListener)
        mAlicomAuthHelper?.setAuthSDKInfo(key)
        mAlicomAuthHelper?.setLoggerEnable(true)
        mAlicomAuthHelper?.checkEnvAvailable(2)
        // 添加页面点击事件监听
        mAlicomAuthHelper?.setUIClickListener { code, context, jsonObj ->
            // 700001：用户点击切换其他登录方式
            if (code == "700001") {
                // Only mType 5 and 1 react to the switch click. The other values leave the click
                // with no action.
                when (mType) {
                    5 -> {
                        ARouter.getInstance().build("/app/LoginActivity").withString("type", "2")
                            .withString("id", mCode).navigation()
                    }
                    1 -> {
                        MobclickAgent.onEvent(mActivity, "Event_Login_Normal")
                        //保存第三方登录获取的用户昵称
                        SPUtils.put("third_nick_name", "")
                        ARouter.getInstance().build("/app/LoginActivity").withString("type", "1")
                            .navigation()
                    }
                }
            }
        }
    }


    /**
     * 调用获取token接口（Native方式）
     */
    fun doToken(logBtnText: String?, switchAccText: String?) {
        // Earlier XML and view configs are removed first, so repeated calls (bind and one-click)
        // do not stack controls on the auth page.
        mAlicomAuthHelper!!.removeAuthRegisterXmlConfig()
        //移除授权页中添加的所有控件
        mAlicomAuthHelper!!.removeAuthRegisterViewConfig()
        //添加授权页控件
        mAlicomAuthHelper!!.addAuthRegistViewConfig(
            "switch_acc_tv", AuthRegisterViewConfig.Builder()
                .setRootViewId(0)
                .setCustomInterface(object : CustomInterface {
                    // Tapping the added control closes the auth page.
                    override fun onClick(context: Context?) {
                        mAlicomAuthHelper!!.quitLoginPage()
                    }
                })
                .build()
        )
        // API 26 (O) gets 3 and every other level gets 7. The value is passed to
        // setScreenOrientation below.
        val screenSize: Int = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            3
        } else {
            7
        }
        // The drawable and animation names refer to app resources looked up by name, and the
        // colors come from mActivity.
        val uiConfig = AuthUIConfig.Builder()
            .setAppPrivacyColor(
                Color.GRAY,
                mActivity!!.resources.getColor(R.color.color_037AFF)
            )
            .setStatusBarUIFlag(1)
            .setStatusBarColor(mActivity!!.resources.getColor(R.color.white))
            .setWebNavColor(mActivity!!.resources.getColor(R.color.app_color))
            .setWebViewStatusBarColor(mActivity!!.resources.getColor(R.color.app_color))
            .setLogBtnBackgroundPath("shape_app_theme_fill_5")
            .setLogBtnText(logBtnText)//登录按钮的文本内容
            .setLogBtnHeight(44)
            .setSwitchAccText(switchAccText)
            .setNavHidden(false)
            .setNavColor(mActivity!!.resources.getColor(R.color.white)) //设置导航栏颜色
            .setNavReturnImgPath("ic_auth_close") //设置导航栏返回图标，这是是RES下面的drawable资源
            .setNavReturnImgWidth(16) // 如果设置了图片资源，则可以再设置宽高
            .setNavReturnImgHeight(16)
            .setNavReturnScaleType(ImageView.ScaleType.CENTER_INSIDE)
            .setCheckedImgPath("ic_agreement_checked") // 设置选中状态的图片
            .setUncheckedImgPath("ic_agreement_normal") // 设置未选中状态的图片
            .setPrivacyState(false) // 设置隐私协议框是否默认勾选
            .setCheckboxHidden(false) // 设置复选框是否隐藏
            .setNavReturnImgHeight(16)
            .setLightColor(true)
            .setLogoHidden(false)
            .setAuthPageActIn("in_activity", "out_activity")
            .setAuthPageActOut("in_activity", "out_activity")
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setSloganTextColor(mActivity!!.resources.getColor(R.color.color_333333))
            .setSloganTextSize(16)
            .setLogoImgPath("ic_phone_login_logo")
            .setScreenOrientation(screenSize)
            .setLogoHeight(85)
            .setLogoWidth(85)
            .setLogoScaleType(ImageView.ScaleType.CENTER_INSIDE)
        // The UI config must be set before getLoginToken so the page opens with it.
        mAlicomAuthHelper!!.setAuthUIConfig(uiConfig.create())
        // Requests the token with a 5000 ms timeout, and the result is delivered to
        // mTokenListener.
        mAlicomAuthHelper!!.getLoginToken(mActivity, 5000)
    }

    /**
     * 网易云登录
     */
    fun nimLogin(userId: String, wyToken: String, needToRole: Boolean) {
        // Opens the IM session with the server-issued account and wyToken.
        NimUIKit.login(LoginInfo(userId, wyToken), object : RequestCallback<LoginInfo> {
            override fun onSuccess(param: LoginInfo?) {
                LogUtils.d(TAG, " nim login success: ${param?.account}")
                mView?.hideLoading()
                //云信配置，用于处理角标、通知
                initNotificationConfig()
                // needToRole is true only after register. When the server flag logonUserMessage is
                // also 1, all activities are finished and RoleInfoActivity opens. Otherwise the
                // user goes to the main screen.
                if (needToRole && BaseInfo.getInstance().sysInfo.logonUserMessage == 1) {
                    ActivityModel.getInstance().finishAll()
                    ARouter.getInstance().build("/app/RoleInfoActivity").navigation()
                } else {
                    mView?.toMainActivity()
                }

            }

            override fun onFailed(code: Int) {
                mView?.hideLoading()
                mView?.showToast("云信登录失败错误码$code")
                LogUtils.d(TAG, " nim login fail code : $code")
            }

            // An exception only logs and hides loading, with no toast.
            override fun onException(exception: Throwable) {
                mView?.hideLoading()
                LogUtils.d(TAG, " nim login onException : " + exception.message)
            }
        })
    }

    /**
     * 云信配置，用于处理角标、通知
     */
    private fun initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle())
        // 状态栏通知配置
        var statusBarNotificationConfig: StatusBarNotificationConfig? =
            UserPreferences.getStatusConfig()
        // With no saved status-bar config, the DemoCache default is used and saved, so the next
        // call finds it.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig =
                DemoCache.getNotificationConfig()
            UserPreferences.setStatusConfig(statusBarNotificationConfig)
        }
        // 更新状态栏通知配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig)
    }

    /**
     * 获取用户信息
     * @param needToRole 是否需要进入角色信息界面
     */
    private fun getUserInfo(needToRole: Boolean) {
        // Loading stays visible through the permission prompt and is hidden only on the failure
        // branches here.
        mView?.showLoading()
        startTask(
            AppBaseApplication.get().service.appSelectUser(UserInfo.Parm()),
            Consumer {
                if (it.isOk()) {
                    // The user info is stored globally before the permission prompt, so it is
                    // already set whatever the prompt's outcome.
                    BaseInfo.getInstance().userInfo = it.data
                    userDyparm(mActivity, it.data.userId, it.data.wyToken, needToRole)
                } else {
                    mView?.hideLoading()
                    mView?.showToast(it.getMessage())
                }
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            }
        )
    }

    /**
     * 获取设备ID需要动态权限申请
     * @param activity
     * @param userId
     * @param wyToken
     */
    private fun userDyparm(
        activity: Activity?,
        userId: String,
        wyToken: String,
        needToRole: Boolean
    ) {
        // Asks for READ_PHONE_STATE with the settings jump turned off. The listener gets the
        // presenter, the activity and the IM credentials so it can go on from there.
        PermissionHelper.Builder()
            .activity(activity!!)
            .neesShowSetting(false)
            .permissions(
                arrayListOf<PermissionRequestEntity>(
                    PermissionRequestEntity.creatPermissionItem(
                        "设备ID",
                        "设备ID作为应用的唯一标识，以确保账户登录安全",
                        Manifest.permission.READ_PHONE_STATE
                    )
                )
            )
            .listener(
                UserDyparmPermissionListener(
                    this@ThirdLoginPresenter,
                    activity,
                    userId,
                    wyToken,
                    needToRole
                )
            )
            .builder()
            .show()
    }

    /**
     * QQ登录
     */
    override fun loginByQQ() {
        mView?.showLoading()
        // mType 3 marks the QQ flow.
        mType = 3
        if (!isQQClientAvailable(mActivity)) {
            mView?.hideLoading()
            mView?.showToast("请先安装QQ")
            return
        }
        // A new Tencent instance is created on every call, and login is requested with scope "all"
        // through the shared uiListener.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
        mTencent!!.login(
            mActivity,
            "all",
            uiListener
        )
    }

    /**
     * 淘宝登录
     */
    override fun loginByTaoBao() {
        // mType 4 marks the Taobao flow.
        mType = 4
        mView?.showLoading()
        val alibcLogin: AlibcLogin = AlibcLogin.getInstance()
        // The Taobao session is logged out first, and the next steps happen in
        // TaoBaoLogoutListener, which receives this presenter and the AlibcLogin instance.
        alibcLogin.logout(TaoBaoLogoutListener(this, alibcLogin))
    }

    /**
     * qq是否安装
     * @param context
     * @return true 安装了qq 或  false 未安装
     */
    private fun isQQClientAvailable(context: Activity?): Boolean {
        // Scans every installed package for the QQ package name. A null list returns false, and a
        // null activity throws.
        val packageManager = context!!.packageManager
        val pinfo = packageManager.getInstalledPackages(0)
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                if (pn == "com.tencent.mobileqq") {
                    return true
                }
            }
        }
        return false
    }

    override fun attachView(view: ThirdLoginContract.View?) {
        mView = view
    }

    override fun detachView() {
        // The base class detaches first, then loading is hidden while mView still exists, and only
        // then is mView cleared.
        super.detachView()
        mView?.hideLoading()
        mView = null
    }

    /**
     * 执行第三方回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is forwarded to both the CallbackContext SDK and Tencent, and Tencent
        // reports through uiListener.
        CallbackContext.onActivityResult(requestCode, resultCode, data)
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener)
    }

    /**
     * 验证码登录入口
     * @param it
     */
    fun doBindOriginal(it: LoginResponseParams) {
        // Combines the fields from the given response with the WeChat code and random value that
        // the WeChat flow saved earlier.
        val params = LoginRequestParams()
        params.area = it.getArea()
        params.client = it.getClient()
        params.code = SPUtils.get("USER_WX_RESPONSE_CODE", "") as String
        params.random = SPUtils.get("USER_WX_CODE", "") as String
        params.facility = it.getFacility()
        params.facilityID = it.getFacilityID()
        params.language = it.getLanguage()
        params.loginDevictType = it.getLoginDevictType()
        params.mobile = it.getMobile()
        params.nickName = it.getNickName()

        startTask(
            AppBaseApplication.get().service.bindOriginal(params),
            Consumer {
                // On success this saves the same data as login, with the login type fixed at 2,
                // and then loads the user info without the role screen.
                if (it.isOk()) {
                    //网易云登录
                    DemoCache.setAccount(it.data.userId)
                    //保存account
                    SPUtils.saveUserAccount(it.data.userId)
                    //保存token
                    SPUtils.saveUserToken(it.data.wyToken)
                    //保存登录方式
                    SPUtils.put("USER_LATEST_LOGIN_TYPE", 2)
                    getUserInfo(false)
                } else {
                    mView?.showToast(it.message)
                }
            },
            Consumer {
                mView?.showToast(it.message)
                it.printStackTrace()
            }
        )

    }

    /**
     * 注销
     */
    fun oneKeyUnRegister() {
        // Clears the token listener and both auth page configs, but keeps the helper instance
        // itself.
        mAlicomAuthHelper?.setAuthListener(null)
        mAlicomAuthHelper?.removeAuthRegisterXmlConfig()
        mAlicomAuthHelper?.removeAuthRegisterViewConfig()
    }

}
