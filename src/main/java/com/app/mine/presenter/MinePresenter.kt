/*
 * Backs the user's "mine" screen by sending backend requests through startTask, each with a
 * success Consumer and an error Consumer, and passing the results to the attached
 * MineContract.View. The view is null until attachView runs and again after detachView, so every
 * view call is null-safe. The presenter also runs one-key phone binding in order: init stores the
 * activity and fetches a secret, initAuthSdk sets up PhoneNumberAuthHelper with mTokenListener,
 * and doToken builds the auth page and asks for a token. The listener then sends that token to
 * aliyunMobileBinding, and most failures fall back to the BindMobileActivity route. Two slide
 * animations share the isEnd, isEnd2, isRight and distance fields.
 */
package com.app.mine.presenter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.widget.FrameLayout
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.app.mine.MineApp
import com.app.mine.R
import com.app.mine.contract.MineContract
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.LoginResponseParams
import com.app.mine.entity.OneKeyLoginEntity
import com.app.mine.entity.RedpacQualiEntity
import com.app.mine.entity.UserCommiExtraentity
import com.app.mine.entity.WithdrawEntity
import com.app.mine.ui.BindMobileActivity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.CashMessageEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.LoginRequestParams
import com.frame.common.entity.UserTeacherEntity
import com.frame.core.base.BaseApp
import com.frame.core.common.ActivityModel
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.NoticeEntity
import com.frame.core.entity.RequestParams
import com.frame.core.entity.RequestParmWithRecord
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import com.frame.core.router.RouterManager
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils
import com.google.gson.Gson
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.CustomInterface
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.netease.nim.uikit.business.team.helper.TeamHelper
import app.dialog.MessageDialog
import app.goods.ad.GoodsAdHelper
import io.reactivex.functions.Consumer
import java.security.NoSuchAlgorithmException

class MinePresenter : BaseAppPresenter(), MineContract.Presenter {
    /**
     * Set by attachView and cleared by detachView. Callbacks that arrive after detach do nothing
     * visible, because every use goes through a safe call.
     */
    private var mView: MineContract.View? = null
    /**
     * Created in initAuthSdk. doToken dereferences it with !!, so doToken must only run after
     * initAuthSdk has assigned it.
     */
    private var mAlicomAuthHelper: PhoneNumberAuthHelper? = null
    /**
     * Set by init, initContext and checkTbAuthorize. getUserInfo does nothing while it is null,
     * and onTokenSuccess, the binding dialog and doToken dereference it with !!.
     */
    var mActivity: Activity? = null
    /**
     * Re-entry guard for setImageToRight. It is true while that slide runs, so extra calls are
     * ignored, and it is reset only in onAnimationEnd.
     */
    var isEnd: Boolean = false
    /**
     * Re-entry guard for setImageToLeft, kept apart from isEnd so that a running right slide does
     * not block a left slide.
     */
    var isEnd2: Boolean = false
    /**
     * Becomes true when the right slide ends and false when the left slide ends. The presenter
     * only writes it.
     */
    var isRight = false
    /**
     * Both slide animations reset it to 0 when they end.
     */
    var distance = 0
    //标记是否检查淘宝授权
    var isCheckTbAuthorize = false
    /**
     * Holds the last type passed to checkTbAuthorize. It starts at 1.
     */
    var mType = 1


    /**
     * The success callback clears the stored account and token only when response.isOk, then
     * updates the red-packet state to true; otherwise it shows the server message.
     */
    fun closeAnAccount() {
        mView?.showLoading()
        // The request carries a freshly built LoginRequestParams with no fields set here.
        val params = LoginRequestParams()
        startTask(MineApp.getInstance().service.closeAnAccount(params),
            object : Consumer<BaseResponse<LoginResponseParams>> {
                @Throws(Exception::class)
                override fun accept(response: BaseResponse<LoginResponseParams>) {
                    // Loading is hidden before the isOk check, so the spinner closes on both
                    // outcomes.
                    mView?.hideLoading()
                    if (response.isOk) {
                        SPUtils.saveUserAccount("")
                        SPUtils.saveUserToken("")
                        mView?.updateRedpacState(true)
                    } else {
                        mView?.showToast(response.message)
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    mView?.hideLoading()
                    mView?.showToast(e.message)
                }
            })
    }

    /**
     * On success it clears the LoginInfo singleton and the saved account and token, finishes every
     * activity tracked by ActivityModel, and then routes to /app/MainActivity. A non-ok response
     * leaves the session untouched and shows the server message.
     */
    fun logout() {
        mView?.showLoading()
        startTask(MineApp.getInstance().service.logout(RequestParmWithRecord()),
            object : Consumer<BaseResponse<Any>> {
                @Throws(Exception::class)
                override fun accept(response: BaseResponse<Any>) {
                    mView?.hideLoading()
                    if (response.isOk) {
                        LoginInfo.getInstance().clear()
                        SPUtils.saveUserAccount("")
                        SPUtils.saveUserToken("")
                        // Tracked activities are finished before navigating, so the main screen
                        // opened next is the only one left from this flow.
                        ActivityModel.getInstance().finishAll()
                        ARouter.getInstance().build("/app/MainActivity").navigation()
                    } else {
                        mView?.showToast(response.message)
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    mView?.hideLoading()
                    mView?.showToast(e.message)
                }
            })
    }

    /**
     * Adds up the num fields of the official, invite, activity and today categories and skips any
     * category that is null. For example, official 2, today 3 and the rest null give doNum(5). A
     * non-ok response is ignored without any message.
     */
    private fun getNewNotice() {
        val param = NoticeEntity.param()
        startTask(MineApp.getInstance().service.selectEntityByPublishTime(param),
            object : Consumer<BaseResponse<NoticeEntity>> {
                @Throws(Exception::class)
                override fun accept(response: BaseResponse<NoticeEntity>) {
                    mView?.hideLoading()
                    if (response.isOk) {
                        var unreadNum = 0
                        if (response.data.official != null) unreadNum += response.data.official.num
                        if (response.data.invite != null) unreadNum += response.data.invite.num
                        if (response.data.activity != null) unreadNum += response.data.activity.num
                        if (response.data.today != null) unreadNum += response.data.today.num
                        mView?.doNum(unreadNum)
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    // The error toast appears only when the message is not a substring of the
                    // un_login string resource. A null message shows nothing. The other error
                    // consumers below use the same filter.
                    e.message?.let {
                        if (!BaseApp.instance.applicationContext.getString(R.string.un_login).contains(it))
                            mView?.showToast(e.message)
                    }
                }
            })
    }

    /**
     * Shows loading, then passes the data to userTeacherResult on an ok response or shows the
     * server message otherwise. A network error hides loading and toasts through the un_login
     * filter.
     */
    override fun getUserTeacherConfig() {
        mView?.showLoading()
        startTask(MineApp.getInstance().service.getUserTeacher(RequestParams()),
            object : Consumer<BaseResponse<UserTeacherEntity>> {
                @Throws(Exception::class)
                override fun accept(response: BaseResponse<UserTeacherEntity>) {
                    mView?.hideLoading()
                    if (response.isOk) {
                        mView?.userTeacherResult(response.data)
                    } else {
                        mView?.showToast(response.message)
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    mView?.hideLoading()
                    e.message?.let {
                        if (!BaseApp.instance.applicationContext.getString(R.string.un_login).contains(it))
                            mView?.showToast(e.message)
                    }
                }
            })
    }
    /**
     * Filled from the secret in init's config response. Its empty default makes initAuthSdk skip
     * doToken and route to manual binding until a secret has arrived.
     */
    private var key: String = ""
    /**
     * Receives token results from the auth SDK. It is passed both to getInstance and to
     * setAuthListener, and oneKeyUnRegister detaches it by setting the listener to null.
     */
    private var mTokenListener: TokenResultListener  = object : TokenResultListener {
        // Closes the auth page and its loading state, then parses ret as OneKeyLoginEntity. Any
        // code other than "700000", including a null entity from a failed parse, opens
        // BindMobileActivity with bind=true unless that activity is already in the stack. Code
        // "700000" ends the flow with nothing more.
        override fun onTokenFailed(ret: String?) {
            mAlicomAuthHelper?.quitLoginPage()
            mAlicomAuthHelper?.hideLoginLoading()
            val appEntity = GsonUtils.parseJSON(ret, OneKeyLoginEntity::class.java)
            if ("700000" != appEntity?.code) {
                if (!ActivityModel.getInstance()
                        .isActivityExist(BindMobileActivity::class.java)
                ){
                    ARouter.getInstance().build("/mine/BindMobileActivity")
                        .withBoolean("bind", true)
                        .navigation()
                }
            }

        }

        override fun onTokenSuccess(ret: String) {
            // Switches to mActivity's UI thread before the dialog and navigation work, so
            // mActivity must still be set when the SDK calls back.
            mActivity!!.runOnUiThread(object : Runnable {
                override fun run() {
                    // A fastjson parse failure is printed and gives null, and a null result ends
                    // the callback without any further step.
                    val tokenRet = try {
                        JSON.parseObject(ret, TokenRet::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    // Only code "600000" goes on to the binding request. Any other code is ignored
                    // here.
                    if (tokenRet != null && "600000" == tokenRet.code) {
                        val params = LoginRequestParams()
                        params.accessToken = tokenRet.token
                        params.client = "Android"
                        try {
                            // If the device id cannot be computed, the exception is printed and
                            // the request is sent without a deviceId.
                            params.deviceId = DeviceUtils.getDeviceId(mActivity)
                        } catch (e: NoSuchAlgorithmException) {
                            e.printStackTrace()
                        }
                        startTask(
                            MineApp.getInstance().service.aliyunMobileBinding(params),
                            object : Consumer<BaseResponse<LoginResponseParams>> {
                                @Throws(java.lang.Exception::class)
                                override fun accept(response: BaseResponse<LoginResponseParams>) {
                                    mView?.hideLoading()
                                    mAlicomAuthHelper?.quitLoginPage()
                                    mAlicomAuthHelper?.hideLoginLoading()
                                    // On success the page is already closed above and nothing else
                                    // happens. Codes "0300043" and "0300071" open a confirm
                                    // dialog, and every other code toasts the server message and
                                    // falls back to the bind screen.
                                    if (response.isOk) {
                                        //绑定成功时无需处理
                                    } else  if("0300043".equals(response.code) || "0300071"==response.code) {
                                        val messageDialog = MessageDialog.Builder(
                                            mActivity!!
                                        )
                                            .setContent3("该手机号已绑定其他微信号，是否需要直接使用手机号登录？")
                                            .setShowCancel(true)
                                            .setSureText("确认")
                                            .setCancelText("绑定其他手机号")
                                            .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                                                // The cancel button ("绑定其他手机号") opens the manual
                                                // bind screen, with the same duplicate-activity
                                                // check used elsewhere.
                                                override fun onCancle() {
                                                    if (!ActivityModel.getInstance()
                                                            .isActivityExist(
                                                                    BindMobileActivity::class.java
                                                                )
                                                    ){
                                                        ARouter.getInstance()
                                                                .build("/mine/BindMobileActivity")
                                                                .withBoolean("bind", true)
                                                                .navigation()
                                                    }

                                                }

                                                // The confirm button clears the local login state,
                                                // then opens /app/LoginActivity with type "1",
                                                // BOOLEAN_TYPE true and the mobile number from the
                                                // binding response.
                                                override fun onSure() {
                                                    LoginInfo.getInstance().clear()

                                                    ARouter.getInstance()
                                                            .build("/app/LoginActivity")
                                                            .withString("type", "1")
                                                            .withBoolean("BOOLEAN_TYPE", true)
                                                            .withString("bean", response?.data?.mobile)
                                                            .navigation()
                                                }


                                            })
                                            .create()
                                        messageDialog.show()
                                    } else {
                                        mView?.showToast(response.message)
                                        mAlicomAuthHelper?.quitLoginPage()
                                        mAlicomAuthHelper?.hideLoginLoading()
                                        if (!ActivityModel.getInstance()
                                                        .isActivityExist(BindMobileActivity::class.java)){
                                            ARouter.getInstance()
                                                    .build("/mine/BindMobileActivity")
                                                    .withBoolean("bind", true)
                                                    .navigation()
                                        }

                                    }
                                }
                            },
                            object : Consumer<Throwable> {
                                @Throws(java.lang.Exception::class)
                                override fun accept(e: Throwable) {
                                    // A network error shows a fixed message instead of e.message,
                                    // closes the auth page and falls back to the bind screen.
                                    mView?.showToast("当前一键绑定不可用，请使用其他方式")
                                    mAlicomAuthHelper?.quitLoginPage()
                                    mAlicomAuthHelper?.hideLoginLoading()
                                    if (!ActivityModel.getInstance().isActivityExist(BindMobileActivity::class.java)){
                                        ARouter.getInstance()
                                                .build("/mine/BindMobileActivity")
                                                .withBoolean("bind", true)
                                                .navigation()
                                    }

                                }
                            })
                    }
                }
            })
        }
    }

    override fun attachView(view: MineContract.View?) {
        this.mView = view
    }
    override fun detachView() {
        // The base presenter is detached first, and then the view reference is cleared, so no
        // later callback reaches the old view.
        super.detachView()
        this.mView = null
    }
    /**
     * Fetches the auth SDK secret, then starts one-key binding. A non-ok response routes to
     * binding without the stack check used elsewhere. A network error shows its message and also
     * routes to binding.
     */
    fun init(context: Activity) {
        mActivity = context
        startTask(MineApp.getInstance().service.aliyunMobileLoginConfig(LoginRequestParams().apply {
            type = "Android"
        }), object : Consumer<BaseResponse<LoginResponseParams>> {
                @Throws(java.lang.Exception::class)
                override fun accept(response: BaseResponse<LoginResponseParams>) {
                    if (response.isOk) {
                        key = response.data.secret
                        initAuthSdk()
                    } else {
                        RouterManager.Mine.routerBindMobile()
                    }
                }
            }, Consumer<Throwable> {
                it.printStackTrace()
                mView?.showToast(it.message)
                RouterManager.Mine.routerBindMobile()
            })
    }

    /**
     * Only stores the activity and starts no request. This is enough to pass getUserInfo's null
     * check or to give checkTbAuthorize an activity, but doToken still needs initAuthSdk to have
     * run.
     */
    fun initContext(context: Activity) {
        mActivity = context
    }



    override fun routerToVipTeam(teamId: String?) {
        // Membership in the team decides the route: a member goes straight to the team chat, and
        // anyone else goes to the group description.
        if (TeamHelper.checkUserIsInTeam(teamId)) {
            RouterManager.Chat.routerToTeamChat(teamId)
        } else {
            RouterManager.Chat.routerToGroupDesc(teamId)
        }
    }

    /**
     * 初始化Sdk
     */
    private fun initAuthSdk() {
        // An existing helper gets the current key before getInstance is called again and the
        // listener and key are set once more.
        if (mAlicomAuthHelper != null) {
            mAlicomAuthHelper!!.setAuthSDKInfo(key)
        }
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(mActivity, mTokenListener)
        mAlicomAuthHelper?.setAuthListener(mTokenListener)
        mAlicomAuthHelper?.setAuthSDKInfo(key)
        mAlicomAuthHelper?.setLoggerEnable(true)
        // The result of this two-argument check is not used. The gate below uses the no-argument
        // checkEnvAvailable instead.
        mAlicomAuthHelper?.checkEnvAvailable(2)
        // Only UI code "700001" is handled. It closes the auth page and its loading and opens the
        // manual bind screen if that screen is not already open. All other codes are ignored.
        mAlicomAuthHelper?.setUIClickListener { code, context, jsonObj ->
            if (("700001" == code)) {
                mAlicomAuthHelper?.quitLoginPage()
                mAlicomAuthHelper?.hideLoginLoading()
                if (!ActivityModel.getInstance().isActivityExist(BindMobileActivity::class.java)){
                    ARouter.getInstance()
                            .build("/mine/BindMobileActivity")
                            .withBoolean("bind", true)
                            .navigation()
                }

            }
        }
        // doToken runs only when all three hold: a helper exists, a key has been received and the
        // environment check passes. Otherwise the user goes straight to the manual bind screen.
        if (mAlicomAuthHelper != null && key.isNotEmpty() && mAlicomAuthHelper!!.checkEnvAvailable()) {
            doToken(mActivity?.getString(R.string.login_by_onkey_auth_bind), mActivity?.getString(R.string.switch_other_num_bind))
        } else {
            if (!ActivityModel.getInstance().isActivityExist(BindMobileActivity::class.java)) {
                ARouter.getInstance()
                        .build("/mine/BindMobileActivity")
                        .withBoolean("bind", true)
                        .navigation()
            }
        }
    }

    private fun selectUserComissionStatic() {
        // Called from getUserInfo's success consumer. A non-ok response is ignored without a
        // message, and only the error path hides loading.
        val param = ComissionStaticEntity.param()
        startTask(MineApp.getInstance().service.selectUserComissionStatic(param),
                object : Consumer<BaseResponse<ComissionStaticEntity>> {
                    @Throws(Exception::class)
                    override fun accept(response: BaseResponse<ComissionStaticEntity>) {
                        if (response.isOk) {
                            mView?.doIsComissionStatic(response.data)
                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(e: Throwable) {
                        mView?.hideLoading()
                        e.message?.let {
                            if (!BaseApp.instance.applicationContext.getString(R.string.un_login).contains(it))
                                mView?.showToast(e.message)
                        }
                    }
                })
    }

    override fun getUserInfo() {
        // Returns without any request while no activity is stored or the user is not logged in.
        if (mActivity == null){
            return
        }
        if (LoginInfo.getInstance().isLogin) {
            // The commission-extra request starts alongside the user request, so its result can
            // reach the view before or after doIsUserInfo.
            getUserCommisionExtra()
            val parm = UserInfo.Parm()
            startTask(MineApp.getInstance().service.appSelectUser(parm),
                object : Consumer<BaseResponse<UserInfo>> {
                    @Throws(Exception::class)
                    override fun accept(response: BaseResponse<UserInfo>) {
                        // Commission statistics are fetched after every user response, whether or
                        // not it is ok.
                        selectUserComissionStatic()
                        if (response.isOk) {
                            // The user is stored in the BaseInfo singleton before doIsUserInfo
                            // runs, so the view can read the fresh data from there.
                            BaseInfo.getInstance().userInfo = response.data
                            mView?.doIsUserInfo()

                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(e: Throwable) {
                        mView?.hideLoading()
                        e.message?.let {
                            if (!BaseApp.instance.applicationContext.getString(R.string.un_login).contains(it))
                                mView?.showToast(e.message)
                        }
                    }
                })
        }
    }

    override fun selectExtractCashRule() {
        val param = WithdrawEntity.param()
        startTask(MineApp.getInstance().service.selectExtractCashRule(param),
                object : Consumer<BaseResponse<WithdrawEntity>> {
                    @Throws(Exception::class)
                    override fun accept(response: BaseResponse<WithdrawEntity>) {
                        // Any success response, ok or not, also triggers getUserInfo, so
                        // refreshing the withdraw rule also refreshes the user and commission
                        // data. The error path does not.
                        getUserInfo()
                        // doWithdraw needs both isOk and non-null data. An ok response with null
                        // data falls into the toast branch.
                        if (response.isOk && response.data != null) {
                            mView?.doWithdraw(response.data)
                        } else {
                            mView?.showToast(response.message)
                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(e: Throwable) {
                        e.message?.let {
                            if (!BaseApp.instance.applicationContext.getString(R.string.un_login).contains(it))
                                mView?.showToast(e.message)
                        }
                    }
                })
    }

    fun selectSlideshowList() {
        val param = BannerListEntity.param()
        // Asks for banners of place type "1". A non-ok response is ignored without a message.
        param.placeType = "1"
        startTask(MineApp.getInstance().service.selectSlideshowList(param),
                object : Consumer<BaseResponse<List<BannerListEntity>>> {
                    @Throws(Exception::class)
                    override fun accept(response: BaseResponse<List<BannerListEntity>>) {
                        if (response.isOk) {
                            mView?.doBannerList(response.data)
                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(e: Throwable) {
                        e.message?.let {
                            if (!BaseApp.instance.applicationContext.getString(R.string.un_login).contains(it))
                                mView?.showToast(e.message)
                        }
                    }
                })
    }

    /**
     * left to right
     */
    fun setImageToRight(llBottom: FrameLayout) {
        // Slides the layout from 0 to two thirds of its width over 400 ms. For example, a width of
        // 300 px moves it from 0 to 200. When the slide ends, the alpha drops to 0.5 and isRight
        // becomes true.
        if (!isEnd) {
            isEnd = true
            val mAnimator = ObjectAnimator.ofFloat(
                llBottom, "translationX",
                0f,llBottom.width.toFloat()-llBottom.width.toFloat()/3
            )
            mAnimator.setDuration(400).addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    isEnd = false
                    isRight = true
                    distance = 0
                    llBottom.alpha=0.5f
                    // The listener is removed at the end, so the end callback cannot run again for
                    // this animator.
                    animation?.removeAllListeners()
                    animation?.cancel()
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }
            })
            mAnimator.start()
        }
    }

    /**
     * right to left
     */
    fun setImageToLeft(llBottom: FrameLayout) {
        // Moves the layout back from two thirds of its width to 0 over 400 ms and restores full
        // alpha. The start value is fixed and is not read from the current translation, so a
        // layout at rest at 0 first jumps to two thirds.
        if (!isEnd2) {
            isEnd2 = true
            val animator = ObjectAnimator.ofFloat(
                llBottom, "translationX",
                llBottom.width.toFloat()-llBottom.width.toFloat()/3,0f)
            animator.setDuration(400).addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    isEnd2 = false
                    isRight = false
                    distance = 0
                    llBottom.alpha=1f
                    animation?.removeAllListeners()
                    animation?.cancel()
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }
            })
            animator.start()
        }
    }

    /**
     * 检查淘宝授权，授权通过后回调页面
     */
    override fun checkTbAuthorize(activity: Activity, type: Int) {
        // Stores the activity and type before the flow starts. Type 1 turns on both loading and
        // token clearing, and any other type turns both off.
        mActivity = activity
        mType = type
        val isNeedLoading = type == 1
        val isClearToken = type == 1
        GoodsAdHelper.getInstance().runAdFlowWithLogin(activity, true, isNeedLoading,
                isClearToken, object : Consumer<Boolean> {
            @Throws(Exception::class)
            override fun accept(accredit: Boolean) {
                // The page callback runs only on true. A false result is dropped without a
                // message, and an error shows its message.
                if (accredit) {
                    mView?.doActivity(type)
                }
            }
        }, object : Consumer<Throwable> {
            @Throws(Exception::class)
            override fun accept(throwable: Throwable) {
                mView?.showToast(throwable.message)
            }
        })
    }


    /**
     * 一键绑定
     */
    fun doToken(logBtnText: String?, switchAccText: String?) {
        // Clears earlier custom configs first, so repeated calls do not stack extra views. It
        // requires mAlicomAuthHelper to be non-null.
        mAlicomAuthHelper!!.removeAuthRegisterXmlConfig()
        mAlicomAuthHelper!!.removeAuthRegisterViewConfig()
        // Registers a custom view with id switch_acc_tv whose click only closes the auth page.
        mAlicomAuthHelper!!.addAuthRegistViewConfig("switch_acc_tv", AuthRegisterViewConfig.Builder()
                .setRootViewId(0)
                .setCustomInterface(object : CustomInterface {
                    override fun onClick(context: Context?) {
                        mAlicomAuthHelper!!.quitLoginPage()
                    }

                })
                .build())

        val authUIConfigBuilder: AuthUIConfig.Builder
        var screenOrientation: Int
        // Only API 26 exactly uses SCREEN_ORIENTATION_BEHIND. Every other version uses sensor
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        authUIConfigBuilder = AuthUIConfig.Builder()
                .setAppPrivacyColor(Color.GRAY, mActivity!!.resources.getColor(R.color.color_037AFF))
                .setStatusBarUIFlag(1)
                .setStatusBarColor(mActivity!!.resources.getColor(R.color.white))
                .setWebNavColor(mActivity!!.resources.getColor(R.color.app_color))
                .setWebViewStatusBarColor(mActivity!!.resources.getColor(R.color.app_color))
                .setLogBtnBackgroundPath("shape_app_theme_fill_5")
                .setLogBtnText(logBtnText)
                .setLogBtnHeight(44)
                .setSwitchAccText(switchAccText)
                .setNavHidden(false)
                .setNavColor(mActivity!!.resources.getColor(R.color.white))
                .setNavReturnImgPath("ic_auth_close")
                .setNavReturnImgWidth(16)
                .setNavReturnImgHeight(16)
                .setNavReturnScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setCheckedImgPath("ic_agreement_checked") //已经勾选
                .setUncheckedImgPath("ic_agreement_normal") //没有被勾选
                .setPrivacyState(false)
                .setCheckboxHidden(false) //checkbox显示隐藏
                .setNavReturnImgHeight(16)
                .setLightColor(true)
                .setLogoHidden(false) //显示隐藏图片
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《") //授权页协议项前缀
                .setVendorPrivacySuffix("》") //授权页协议项后缀

        mAlicomAuthHelper!!.setAuthUIConfig(authUIConfigBuilder
                .setSloganTextColor(mActivity!!.resources.getColor(R.color.color_333333)) // 设置slogan文本颜色
                .setSloganTextSize(16)


                .setLogoImgPath("ic_phone_login_logo")
                .setScreenOrientation(screenOrientation)
                .setLogoHeight(85)
                .setLogoWidth(85)
                .setLogoScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .create())
        // Requests the token with a 5000 ms timeout. The outcome arrives later through
        // mTokenListener's onTokenSuccess or onTokenFailed.
        mAlicomAuthHelper!!.getLoginToken(this.mActivity, 5000)
    }

    /**
     * 注销
     */
    fun oneKeyUnRegister() {
        // Detaches the listener and removes the custom configs but keeps the helper instance. A
        // later initAuthSdk sets the listener again.
        mAlicomAuthHelper?.setAuthListener(null)
        mAlicomAuthHelper?.removeAuthRegisterXmlConfig()
        mAlicomAuthHelper?.removeAuthRegisterViewConfig()
    }

    fun getCashData(isNew: Boolean) {
        // The data is typed Any. When it is a list, it is turned back into JSON with Gson and
        // parsed into CashMessageEntity items. A non-list payload or a non-ok response passes
        // null, always together with isNew.
        startTask(MineApp.getInstance().service.appCashMessageList(RequestParams()),
                object : Consumer<BaseResponse<Any>> {
                    @Throws(Exception::class)
                    override fun accept(response: BaseResponse<Any>) {
                        if (response.isOk) {
                            if(response.data is MutableList<*>) {
                                mView?.cashMessageList(
                                    GsonUtils.jsonToArrayList<CashMessageEntity>(
                                        Gson().toJson(response.data),
                                        CashMessageEntity::class.java
                                    ), isNew
                                )
                            }else{
                                mView?.cashMessageList(null, isNew)
                            }
                        }else{
                            mView?.cashMessageList(null, isNew)
                        }
                    }
                }, Consumer<Throwable> { it.printStackTrace() })
    }

    /**
     * 获取用户佣金附加数据
     */
    fun getUserCommisionExtra() {
        // Passes the extra data to doShowExtraData on an ok response or shows the server message
        // otherwise. Errors toast through the un_login filter.
        startTask(MineApp.getInstance().service.appSelectUserCommissinExtra(RequestParams()),
                object : Consumer<BaseResponse<UserCommiExtraentity>> {
                    @Throws(Exception::class)
                    override fun accept(response: BaseResponse<UserCommiExtraentity>) {
                        if (response.isOk) {
                            mView?.doShowExtraData(response.data)
                        } else {
                            mView?.showToast(response.message)
                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(e: Throwable) {
                        e.message?.let {
                            if (!BaseApp.instance.applicationContext.getString(R.string.un_login).contains(it))
                                mView?.showToast(e.message)
                        }
                    }
                })
    }

    override fun checkRedQuliTimes() {
        // The red-packet state is true only for an ok response with a non-empty list. An empty
        // list, a non-ok response or a network error all report false.
        startTask(MineApp.getInstance().service.checkOrderRedPackTimes(RequestParams()),
                object : Consumer<BaseResponse<List<RedpacQualiEntity>>> {
                    @Throws(Exception::class)
                    override fun accept(response: BaseResponse<List<RedpacQualiEntity>>) {
                        if (response.isOk){
                            if (response.data.isNotEmpty()){
                                mView?.updateRedpacState(true)
                            }else{
                                mView?.updateRedpacState(false)
                            }
                        }else{
                            mView?.updateRedpacState(false)
                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(e: Throwable) {
                        mView?.updateRedpacState(false)
                    }
                })
    }
}
