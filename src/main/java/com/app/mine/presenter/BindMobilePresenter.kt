/*
 * Binds a phone number to the current user in two ways: a one-key flow through
 * PhoneNumberAuthHelper, and a manual flow with an SMS code and an optional image captcha. init
 * fetches an SDK secret, initAuthSdk configures the helper, and doToken opens the authorization
 * page, whose result reaches mTokenListener and is posted to the binding endpoint. The manual flow
 * runs sendSms, captchaImage and bindPhone. View updates use the nullable mView, so they are
 * dropped after detachView. The activity field is shared by SDK setup, dialogs and the listener.
 */
package com.app.mine.presenter

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.app.mine.MineApp
import com.app.mine.R
import com.app.mine.contract.BindMobileContract
import com.app.mine.entity.LoginResponseParams
import app.dialog.MessageDialog
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginRequestParams
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import com.frame.core.router.RouterManager
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.RSAEncrypt
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.CustomInterface
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import io.reactivex.functions.Consumer
import java.security.NoSuchAlgorithmException

class BindMobilePresenter : BaseAppPresenter(), BindMobileContract.Presenter {
    /**
     * Set by attachView and cleared by detachView; every use is a safe call, so results arriving
     * while detached update nothing.
     */
    private var mView: BindMobileContract.View? = null
    /**
     * Created in initAuthSdk; doToken asserts it non-null, so doToken must only run after
     * initAuthSdk has built the helper.
     */
    private var mAlicomAuthHelper: PhoneNumberAuthHelper? = null
    /**
     * Secret received in init; while it is empty initAuthSdk skips the authorization page and
     * shows the unavailable toast.
     */
    private var key:String = ""
    /**
     * Supplied by init and overwritten by bindPhone; onTokenSuccess and doToken assert it
     * non-null, and the dialogs and page styling read it.
     */
    private var activity: Activity? = null
    /**
     * Set to false when the token request fails or a one-key binding request is rejected or
     * errors.
     */
    private var bind:Boolean = true


    /**
     * Builds the helper with mTokenListener, applies the secret, enables logging and installs a UI
     * click handler. Only when the helper exists, the secret is non-empty and checkEnvAvailable()
     * returns true does it read the two label strings and hand off to doToken. Every other path
     * ends with the unavailable toast.
     */
    private fun initAuthSdk() {
        mAlicomAuthHelper?.setAuthSDKInfo(key)
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(activity, mTokenListener)
        mAlicomAuthHelper?.setAuthListener(mTokenListener) //设置回调监听
        // 设置SDK秘钥
        mAlicomAuthHelper?.setAuthSDKInfo(key)
        //开启sdk的日志
        mAlicomAuthHelper?.setLoggerEnable(true)
        mAlicomAuthHelper?.checkEnvAvailable(2) //检测环境
        // For UI event code 700001 the page is closed and its loading hidden; other codes are
        // ignored.
        mAlicomAuthHelper?.setUIClickListener { code, context, jsonObject ->
            if ("700001" == code) {
                mAlicomAuthHelper?.quitLoginPage()
                mAlicomAuthHelper?.hideLoginLoading()
            }
        }
        if (mAlicomAuthHelper != null && key.isNotEmpty()) {
            if (mAlicomAuthHelper!!.checkEnvAvailable()) {
                //每次调用getLoginToken之前都加一个checkEnvAvailable检测
                // 当前网络环境是否支持认证
                val logBtnText = activity?.getString(R.string.login_by_onkey_auth_bind)
                val switchAccText = activity?.getString(R.string.switch_other_num_bind)
                // Returning keeps the fallback toast below from showing once the page has been
                // requested.
                doToken(logBtnText, switchAccText)
                return
            }
        }
        mView?.showToast("当前一键绑定不可用，请使用其他方式")
    }


    /**
     * Must run before the one-key flow, because it stores the activity that initAuthSdk, doToken
     * and the listener use; the config request carries type Android.
     */
    fun init(context: Activity ) {
        activity = context
        // The SDK is set up only after the secret arrives. A non-OK reply routes to the SMS
        // binding screen. A network error is printed and also routes to the SMS binding screen.
        startTask(MineApp.instance.service.aliyunMobileLoginConfig(LoginRequestParams().apply {
            type = "Android"
        }), Consumer {
            if (it.isOk){
                // Stored first because initAuthSdk passes key to the SDK and requires it to be
                // non-empty.
                this.key = it.data.secret
                initAuthSdk()
            }else{
                //一键登录配置获取失败，跳转到手机号绑定界面
                RouterManager.Mine.routerBindMobile()
            }
        }, Consumer<Throwable> {
            it.printStackTrace()
            RouterManager.Mine.routerBindMobile()
        })

    }

    /**
     * Sends the number, its area and en, the RSA-encrypted number. If encryption throws, including
     * when mobile is null and mobile!! fails, the error is only printed and the request still goes
     * out without en.
     */
    override fun sendSms(id: String?, mobile: String?) {
        val params = LoginRequestParams()
        params.mobile = mobile
        params.area = id
        params.affairType = "6"
        try {
            params.en = RSAEncrypt.encrypt(mobile!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        sendSms(params)
    }

    /**
     * Same as the two-argument overload, but also carries the uuid and captchaCode that pair with
     * an image from captchaImage or from a 0300034 reply.
     */
    override fun sendSms(mobile: String?, uuid: String?, captchaCode: String?, id: String?) {
        val params = LoginRequestParams()
        params.mobile = mobile
        params.uuid = uuid
        params.area = id
        params.affairType = "6"
        try {
            params.en = RSAEncrypt.encrypt(mobile!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        params.captchaCode = captchaCode

        sendSms(params)
    }

    /**
     * Checks the code before the mobile, so with both empty only the code prompt appears; null and
     * empty are treated alike. On success the cached user's number is updated before the view
     * finishes. Either of two reply codes opens a dialog whose confirm routes to the login screen
     * with type 1 and the number. Any other failure shows the server message.
     */
    override fun bindPhone(activity: Activity? , mobileTemp: String?, code: String?, id: String?) {
        this.activity = activity
        if (code == null || code.isEmpty()) {
            mView?.showToast("请输入验证码")
            return
        }
        if (mobileTemp == null || mobileTemp.isEmpty()) {
            mView?.showToast("请输入手机号")
            return
        }
        mView?.showLoading()
        val params = LoginRequestParams().apply {
            mobile = mobileTemp
            area = id
            this.code = code
        }


        startTask(MineApp.instance.service.bindingMobile(params), Consumer {

            if (it.isOk) {
                // Reads, edits and reassigns userInfo so the shared cached user carries the bound
                // number.
                val baseInfo = BaseInfo.getInstance()
                val userInfo = baseInfo.userInfo
                userInfo.mobile = mobileTemp
                baseInfo.userInfo = userInfo
            }
            // Loading is hidden for every reply before the branches run.
            mView?.hideLoading()
            if (it.isOk) {
                mView?.showToast(it.message)
                mView?.finishActivity()
            } else if ("0300043" == it.code || "0300071" == it.code) {
                MessageDialog.Builder(activity).
                setContent3("该手机号已绑定其他微信号，是否需要直接使用手机号登录？").setShowCancel(true).
                setSureText("确认").setCancelText("取消").setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                    override fun onSure() {
                        ARouter.getInstance().build("/app/LoginActivity").withString("type", "1").withString("bean",mobileTemp).navigation()
                    }

                    override fun onCancle() {
                    }
                }).create().show()

            }else {
                mView?.showToast(it.message)
            }

        }, Consumer {
            mView?.showToast(it.message)

        })
    }

    override fun attachView(view: BindMobileContract.View?) {
        mView = view
    }

    /**
     * Requests a new image captcha. An OK reply with data passes the image and uuid to the view.
     * An OK reply with null data counts as a failure and shows the message.
     */
    override fun captchaImage() {
        val params = LoginRequestParams()
        startTask(MineApp.instance.service.captchaImage(params),
                Consumer { p: BaseResponse<LoginResponseParams> ->
                    if (p.isOk && p.data != null) {
                        mView?.doSendSms(p.data.img, p.data.uuid)
                    } else {
                        mView?.showToast(p.message)
                    }
                }
                , Consumer { throwable: Throwable -> mView?.showToast(throwable.message) })
    }

    /**
     * Shared tail of both sendSms overloads. An OK reply tells the view the code was sent. For
     * 0300034 the reply's own image and uuid go to the view. For 0300036 the message is shown and
     * a new captcha is fetched via captchaImage. Anything else only shows the message.
     */
    private fun sendSms(responseParams: LoginRequestParams) {
        mView?.showLoading(R.string.loading)
        startTask(MineApp.instance.service.sendSms(responseParams), Consumer {

            mView?.hideLoading()
            if (it.isOk) {
                mView?.showToast(it.message)
                mView?.doSendSms()
            } else if ("0300034" == it.code) {
                mView?.doSendSms(it.data.img, it.data.uuid)

            } else if ("0300036" == it.code) {
                mView?.showToast(it.message)
                captchaImage()

            } else {
                mView?.showToast(it.message)

            }
        }, Consumer {
            mView?.showToast(it.message)
            mView?.hideLoading()


        })
    }

    /**
     * The view is cleared before the base class detaches, so callbacks still pending find mView
     * null.
     */
    override fun detachView() {
        mView = null
        super.detachView()
    }

    /**
     * Fetches the user by the cached user's id and replaces the whole cached userInfo on success;
     * with no cached user the request carries a null id.
     */
    fun getUserInfo() {
        val parm = UserInfo.Parm()
        val baseInfo = BaseInfo.getInstance()
        val userInfo = baseInfo.userInfo
        parm.id = userInfo?.userId
        startTask(MineApp.instance.service.appSelectUser(parm), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                val baseInfo = BaseInfo.getInstance()
                baseInfo.userInfo = it.data
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)

        })

    }

    /**
     * onTokenSuccess switches to the UI thread and parses the JSON into TokenRet. A parse error
     * leaves it null and nothing further happens. Only code 600000 posts the token, client and
     * device id to the binding endpoint; other codes are ignored here.
     */
    var mTokenListener: TokenResultListener = object : TokenResultListener {
        override fun onTokenSuccess(ret: String) {
            activity!!.runOnUiThread {
                var tokenRet: TokenRet? = null
                try {
                    tokenRet = JSON.parseObject(ret, TokenRet::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (tokenRet != null) {
                    if ("600000" == tokenRet.code) { //成功
                        startTask(MineApp.instance.service.aliyunMobileBinding(LoginRequestParams().apply {
                            accessToken = tokenRet.token
                            client = "Android"
                            try {
                                // If getDeviceId throws NoSuchAlgorithmException, deviceId stays
                                // unset and the request is still sent.
                                deviceId = DeviceUtils.getDeviceId(activity)
                            } catch (e: NoSuchAlgorithmException) {
                                e.printStackTrace()
                            }


                        }), Consumer {
                            // The page is closed on every reply, so the branches below only decide
                            // what the user sees next.
                            mView?.hideLoading();
                            mAlicomAuthHelper?.quitLoginPage()
                            mAlicomAuthHelper?.hideLoginLoading()

                            if (it.isOk){
                                mView?.finishCurrentActivity()

                            }else if ("0300043" == it.code || "0300071" == it.code) {
                                MessageDialog.Builder(activity).
                                setContent3("该手机号已绑定其他微信号，是否需要直接使用手机号登录？").setShowCancel(true).
                                setSureText("确认").setCancelText("取消").setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                                    override fun onSure() {
                                        // Unlike bindPhone, this route also passes BOOLEAN_TYPE
                                        // true and takes the number from the reply's data, which
                                        // can be null.
                                        ARouter.getInstance().build("/app/LoginActivity").withString("type", "1").withBoolean("BOOLEAN_TYPE",true).withString("bean",it.data?.mobile).navigation()
                                    }

                                    override fun onCancle() {
                                    }
                                }).create().show()

                            }else{
                                bind = false;
                                mView?.showToast(it.message);
                                //关闭一键登录界面
                                mAlicomAuthHelper?.quitLoginPage()
                                mAlicomAuthHelper?.hideLoginLoading()
                            }
                        }, Consumer {

                            // A network failure shows the generic unavailable toast rather than
                            // the error's message.
                            bind = false;
                            mView?.showToast("当前一键绑定不可用，请使用其他方式");
                            //关闭一键登录界面
                            mAlicomAuthHelper?.quitLoginPage()
                            mAlicomAuthHelper?.hideLoginLoading()


                        })


                    }
                }
            }
        }

        // Any token failure marks the attempt failed and closes the page without a toast.
        override fun onTokenFailed(ret: String?) {
            bind = false;
            //关闭一键登录界面
            mAlicomAuthHelper?.quitLoginPage()
            mAlicomAuthHelper?.hideLoginLoading()
        }
    }

    /**
     * Detaches the listener and removes the custom XML and view configs; does nothing if the
     * helper was never created.
     */
    fun oneKeyUnRegister() {
        if (mAlicomAuthHelper != null) {
            mAlicomAuthHelper!!.setAuthListener(null)
            mAlicomAuthHelper!!.removeAuthRegisterXmlConfig()
            mAlicomAuthHelper!!.removeAuthRegisterViewConfig()
        }
    }

    /**
     * Registers a switch_acc_tv view in the page body whose click only closes the page, then
     * styles the page. It requests the token with a 5000 ms timeout, and the result arrives in
     * mTokenListener.
     */
    fun doToken(logBtnText: String?, switchAccText: String?) {
        //清理配置的自定义布局 不清理的话每次都会新增重复的view
        mAlicomAuthHelper!!.removeAuthRegisterXmlConfig()
        mAlicomAuthHelper!!.removeAuthRegisterViewConfig()
        mAlicomAuthHelper!!.addAuthRegistViewConfig("switch_acc_tv", AuthRegisterViewConfig.Builder()
                .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .setCustomInterface(object : CustomInterface {
                    override fun onClick(context: Context) {
                        mAlicomAuthHelper!!.quitLoginPage()
                    }
                }).build())
        var screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // On API 26 exactly, the page uses SCREEN_ORIENTATION_BEHIND instead of sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        }
        // Colors come from the activity's resources, so activity must be set; images, the button
        // background and animations are referenced by resource name strings.
        mAlicomAuthHelper!!.setAuthUIConfig(AuthUIConfig.Builder()
                .setAppPrivacyColor(Color.GRAY, activity!!.resources.getColor(R.color.color_037AFF))
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LOW_PROFILE)
                .setStatusBarColor(activity!!.resources.getColor(R.color.white))
                .setWebNavColor(activity!!.resources.getColor(R.color.app_color))
                .setWebViewStatusBarColor(activity!!.resources.getColor(R.color.app_color))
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
                .create())

        //配置好参数后调用getLoginToken拉起授权页
        mAlicomAuthHelper!!.getLoginToken(activity, 5000)
    }
}
