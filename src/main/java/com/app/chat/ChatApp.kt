package com.app.chat

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.app.chat.http.ChatApiService
import com.app.chat.nim.DemoCache
import com.app.chat.nim.NIMInitManager
import com.app.chat.nim.NimSDKOptionConfig
import com.app.chat.nim.config.preference.UserPreferences
import com.app.chat.nim.contact.ContactHelper
import com.app.chat.nim.event.DemoOnlineStateContentProvider
import com.app.chat.nim.mixpush.DemoMixPushMessageHandler
import com.app.chat.nim.mixpush.DemoPushContentProvider
import com.app.chat.nim.session.NimDemoLocationProvider
import com.app.chat.nim.session.SessionHelper
import com.frame.common.base.CommonApp
import com.frame.core.base.BaseApp
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.SPUtils
import com.heytap.msp.push.HeytapPushManager
import com.huawei.hms.support.common.ActivityMgr
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.UIKitOptions
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.mixpush.MixPushService
import com.netease.nimlib.sdk.mixpush.NIMPushClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.util.NIMUtil

open class ChatApp : CommonApp() {
    companion object {
        @JvmStatic
        val instance: ChatApp by lazy {
            Holder.INSTANCE
        }
    }

    private object Holder {
        val INSTANCE = ChatApp()
    }

    private var mFinalCount = 0

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        initNim()
    }

    val service: ChatApiService
        get() = RetrofitUtil.getInstance().createApi(ChatApiService::class.java)

    fun initNim() {
        DemoCache.setContext(BaseApp.instance)
        NIMClient.init(BaseApp.instance, null, NimSDKOptionConfig.getSDKOptions(BaseApp.instance))
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(BaseApp.instance)) {
        // init push
            initPlatformPush()
            // init ui-kit
            initUIKit()
            // 注册mix push消息处理器
            NIMPushClient.registerMixPushMessageHandler(DemoMixPushMessageHandler())

            NIMInitManager.getInstance().init(true)
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle())
            //开启云信离线推送
            NIMClient.getService(MixPushService::class.java).enable(true).setCallback(object : RequestCallback<Void> {
                override fun onSuccess(p0: Void?) {
                    Log.e("enable_succ", "")
                }

                override fun onFailed(p0: Int) {
                    Log.e("enable_fail", p0.toString())

                }

                override fun onException(p0: Throwable?) {
                    Log.e("enable_ex", p0?.message.toString())
                }

            })


            //监听app前后台状态

            registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityResumed(activity: Activity) {
                }

                override fun onActivityStarted(activity: Activity) {
                    mFinalCount++
                    //如果mFinalCount ==1，说明是从后台到前台
                    Log.e("onActivityStarted", "" + mFinalCount.toString())
                    if (mFinalCount == 1) {
                        NIMClient.getService(MsgService::class.java).setChattingAccount("all", SessionTypeEnum.None)
                        //说明从后台回到了前台
                    }
                }

                override fun onActivityStopped(activity: Activity) {
                    mFinalCount--
                    //如果mFinalCount ==0，说明是前台到后台
                    if (mFinalCount == 0) {
                        //说明从前台回到了后台
                        NIMClient.getService(MsgService::class.java).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
                    }
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {


                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {

                }

            }

            )

        }
    }

    private fun initPlatformPush() {
        ActivityMgr.INST.init(BaseApp.instance)
        HeytapPushManager.init(BaseApp.instance.applicationContext, true)
    }

    private fun initUIKit() {
        // 初始化
        NimUIKit.init(BaseApp.instance, buildUIKitOptions())
        // 设置地理位置提供者
        NimUIKit.setLocationProvider(NimDemoLocationProvider())
        // 会话窗口的定制初始化。
        SessionHelper.init()
        // 通讯录列表定制初始化
        ContactHelper.init()
        // 自定义推送文案
        NimUIKit.setCustomPushContentProvider(DemoPushContentProvider())
        // 在线状态内容的定制提供
        NimUIKit.setOnlineStateContentProvider(DemoOnlineStateContentProvider())
    }

    private fun buildUIKitOptions(): UIKitOptions {
        val options = UIKitOptions()
        // 设置app内容存放路径
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(BaseApp.instance) + "/app"
        return options
    }

    private fun getLoginInfo(): LoginInfo? {
        val account = SPUtils.getUserAccount()
        val token = SPUtils.getUserToken()
        return if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            LoginInfo(account, token)
        } else {
            null
        }
    }

}
