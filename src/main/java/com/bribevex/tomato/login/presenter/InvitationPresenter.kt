/*
 * Runs the invitation and registration flow for a presenter whose view is set by attachView and
 * cleared by detachView. init stores the SMS code, mobile and area and asks the server whether the
 * invitation-code button should show. registration then chains several steps, each started from
 * the previous success callback: register, fetch the user, request the device-ID permission and
 * report device IDs, and finally NIM login and navigation to the main screen. Failures hide
 * loading and show a toast, and every view call goes through the nullable mView, so results that
 * arrive after detach are dropped.
 */
package com.bribevex.tomato.login.presenter

import android.Manifest
import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.app.chat.nim.DemoCache
import com.app.chat.nim.config.preference.UserPreferences
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.UserDYParm
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.entity.SysEntity
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.BuildConfigParmsHelper
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.SPUtils
import com.frame.core.widget.PermissionHelper
import com.bribevex.tomato.application.AppBaseApplication
import com.bribevex.tomato.login.bean.RegistrationEntity
import com.bribevex.tomato.login.contract.InvitationContract
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class InvitationPresenter : BaseAppPresenter(), InvitationContract.Presenter {
    override fun init(context: Activity) {

    }

    private var mView: InvitationContract.View? = null

    private var code: String? = ""

    private var mobile: String? = ""

    private var area: String? = ""

    /**
     * The stored code, mobile and area are only read later by registration with type "1". The
     * server value is parsed as an int: data "1" passes false (hide the button), and any other
     * number passes true.
     */
    override fun init(code: String?, mobile: String?, area: String?) {
        this.code = code
        this.mobile = mobile
        this.area = area

        val param = SysEntity.param()
        param.paraName = "INVITATION_CODE"
        val mObservable = AppBaseApplication.get().service.getSysParam(param)
        startTask(mObservable, Consumer { response ->
            mView?.doIsShowBtnCode(!(response.getData()?.toInt() == 1))
        }, Consumer { throwable ->
            mView?.showToast(throwable.message)
        })
    }

    /**
     * Type "1" registers with the SMS fields saved by init. Any other type is a one-click
     * registration that builds its request from values kept in SPUtils.
     */
    override fun registration(activity: Activity, invitation: String?, type: String) {
        mView?.showLoading()
        mActivity = activity
        var mObservable: Observable<BaseResponse<RegistrationEntity>>
        if (type == "1") {
            val param = RegistrationEntity.param()
            param.area = this.area
            param.code = this.code
            param.mobile = this.mobile
            // In the SMS branch, a static invite code from the build config replaces whatever the
            // user typed.
            param.invitation = if (BuildConfigParmsHelper.getInviteCodeConfig().isStaticInviteCode) {
                BuildConfigParmsHelper.getInviteCodeConfig().inviteCode
            } else {
                invitation
            }
            param.facilityID = DeviceUtils.getDeviceId(AppBaseApplication.appContext)
            mObservable = AppBaseApplication.get().service.register(param)
        } else {
            val param = RegistrationEntity.param()
            param.area = this.area
            // These SPUtils keys must be filled by an earlier step; if they are missing, the
            // request carries empty strings.
            param.code = SPUtils.get("USER_WX_RESPONSE_CODE", "") as String
            param.random = SPUtils.get("USER_WX_CODE", "") as String
            param.mobile = mobile
            param.nickName = SPUtils.get("third_nick_name", "") as String
            // Unlike the SMS branch, the one-click request sets invitation only when one is given,
            // and the build config is not consulted.
            invitation?.apply {
                param.invitation = this
            }
            param.facilityID = DeviceUtils.getDeviceId(AppBaseApplication.appContext)
            mObservable = AppBaseApplication.get().service.registerOneClick(param)
        }

        startTask(mObservable, Consumer { response: BaseResponse<RegistrationEntity> ->
            mView?.hideLoading()
            // On success the account and token are saved first, because the user lookup and the
            // later login depend on them.
            if (response.isOk) {
                DemoCache.setAccount(response.data.userId)
                SPUtils.saveUserAccount(response.data.userId)
                SPUtils.saveUserToken(response.data.wyToken)
                // type is stored as an int, so it must be numeric text; for example "1" is saved
                // as 1.
                SPUtils.put("USER_LATEST_LOGIN_TYPE", type.toInt())
                getUserInfo()
            } else {
                // The failure analytics event fires only when the user entered a non-empty
                // invitation code.
                if (invitation?.isNotEmpty() == true) {
                    //邀请码后的注册
                    MobclickAgent.onEvent(activity, "Event_Invate_Dialog_Sure_Fail")
                }
                mView?.showToast(response.getMessage())
            }
        }, Consumer { throwable ->
            mView?.showToast(throwable.message)
            mView?.hideLoading()
        })
    }
    /**
     * Set by registration and read by userDyparm with !!, so registration must run before
     * getUserInfo.
     */
    var mActivity:Activity? = null
    private fun getUserInfo() {
        val parm = UserInfo.Parm()
        val getUserInfo = AppBaseApplication.get().service.appSelectUser(parm)
        startTask(getUserInfo, Consumer { userInfo ->
            if (userInfo.isOk) {
                BaseInfo.getInstance().setUserInfo(userInfo.data)
                // The NIM credentials come from this user lookup, not from the registration
                // response.
                userDyparm(mActivity,userInfo.data.userId,userInfo.data.wyToken)
            } else {
                mView?.hideLoading()
                mView?.showToast(userInfo.getMessage())
            }
        }, Consumer { throwable ->
            mView?.hideLoading()
            mView?.showToast(throwable.message)
        })
    }
    private fun  userDyparm(activity: Activity?,userId:String,wyToken:String) {

        // The permission result never blocks login. On grant, device IDs are reported first; on
        // error, login starts directly.
        PermissionHelper.Builder()
            .activity(activity!!)
            .neesShowSetting(false)
            .permissions(object : ArrayList<PermissionRequestEntity>() {
                init {
                    add(
                        PermissionRequestEntity.creatPermissionItem(
                            "设备ID",
                            "设备ID作为应用的唯一标识，以确保账户登录安全",
                            Manifest.permission.READ_PHONE_STATE
                        )
                    )
                }
            })
            .listener(object : PermissionHelper.PermissionResultListener {
                override fun onSuccess() {
                    // The outcome of the device report is ignored: both its success and failure
                    // consumers go on to nimLogin.
                    startTask(AppBaseApplication.get().service.userDY(UserDYParm().apply {
                        //手机用户唯一标识 imei
                        muid = DeviceUtils.getDeviceIMEI(activity)
                        //设备id  oaidid
                        anroidid = DeviceUtils.getDeviceOaid()
                    }), Consumer<BaseResponse<Any>> {
                        nimLogin(userId, wyToken)
                    }, Consumer {
                        nimLogin(userId, wyToken)
                    })
                }

                override fun onError(msg: String) {
                    nimLogin(userId, wyToken)
                }
            })
            .builder()
            .show()
    }

    /**
     * Shows the inviter only when the response has data with a non-null nickName; otherwise it
     * shows a toast saying the invitation code does not exist.
     */
    override fun selectUserByInvitation(invitation: String) {
        mView?.showLoading()
        val param = RegistrationEntity.param()
        param.invitation = invitation
        val mObservable = AppBaseApplication.get().service.selectUserByInvitation(param)
        startTask(mObservable, Consumer { response ->
            mView?.hideLoading()
            if (response.getData() != null && response.getData()?.nickName != null) {
                mView?.doSelectUserByInvitation(
                    response.getData(),
                    invitation
                )
            } else {
                mView?.showToast("邀请码不存在")
            }
        }, Consumer { throwable ->
            mView?.hideLoading()
            mView?.showToast(throwable.message)
        })
    }

    override fun attachView(view: InvitationContract.View?) {
        this.mView = view
    }

    /**
     * mView is cleared after the base detach so that pending callbacks become no-ops.
     */
    override fun detachView() {
        super.detachView()
        this.mView = null
    }

    /**
     * 初始化消息提醒配置
     */
    internal fun initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle())

        // 加载状态栏配置
        var statusBarNotificationConfig = UserPreferences.getStatusConfig()
        // On first use no config is saved yet, so the DemoCache default is saved and later calls
        // read it back.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig()
            UserPreferences.setStatusConfig(statusBarNotificationConfig)
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig)
    }


    internal fun nimLogin(account: String?, token: String?) {
        val loginInfo = LoginInfo(account, token)
        NimUIKit.login(
            loginInfo,
            object : RequestCallback<LoginInfo> {
                override fun onFailed(code: Int) {
                    // Each callback posts to the main looper, so view updates run on the UI thread
                    // whichever thread NIM calls back on.
                    Handler(Looper.getMainLooper()).post {
                        mView?.hideLoading()
                        mView?.showToast("云信登录失败错误码$code")
                    }

                }

                override fun onSuccess(param: LoginInfo?) {
                    Handler(Looper.getMainLooper()).post {
                        mView?.hideLoading()
                        // Notification settings are applied before leaving for the main activity.
                        initNotificationConfig()
                        mView?.toMainActivity()
                        mView?.hideLoading()
                    }
                }

                // An exception only hides loading; unlike onFailed, it shows no message.
                override fun onException(exception: Throwable) {
                    Handler(Looper.getMainLooper()).post {
                        mView?.hideLoading()
                    }

                }
            })
    }
}
