/*
 * Holds the app-wide Application subclass. It publishes itself through a static INSTANCE in
 * attachBaseContext and installs the Bugly Tinker hotfix there, before onCreate runs. onCreate
 * then resets the resources to a default Configuration and stores the application context. It also
 * starts logging and the chat SDK, creates the push notification channel on Android O and later,
 * and sets the application id. initNeed starts crash reporting and Um configuration as a separate
 * step, and the memory callbacks hand their pressure signals to Glide.
 */
package com.bribevex.tomato.application

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build

import com.app.chat.ChatApp
import com.bumptech.glide.Glide
import com.frame.common.base.CommonApp
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.BuildConfigParmsHelper
import com.frame.core.utils.LogUtils

import lib.net.server.api.ServerApi
import richtext.common.log.AppConstants

class AppBaseApplication : CommonApp() {
    /**
     * Returns early when a channel with this id already exists, so later app starts leave the
     * existing channel and its settings untouched.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(
        channelId: String,
        channelName: String,
        importance: Int
    ) {
        val manager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var notificationChannel: NotificationChannel? =
            manager.getNotificationChannel(channelId)
        if (null != notificationChannel) {
            return
        }
        notificationChannel = NotificationChannel(channelId, channelName, importance)
        notificationChannel.setShowBadge(true)
        notificationChannel.setDescription("通知详情")
        notificationChannel.enableLights(true)
        notificationChannel.enableVibration(true)
        notificationChannel.setShowBadge(true)
        notificationChannel.setLightColor(Color.GREEN)
        manager.createNotificationChannel(notificationChannel)
    }

    private fun notifyChannel() {
        // NotificationChannel exists only from API 26, and the @TargetApi on
        // createNotificationChannel depends on this guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(
                "channel_gpush_mall_id", "APP系统推送",
                NotificationManager.IMPORTANCE_HIGH
            )
        }
    }


    /**
     * Runs before onCreate, so INSTANCE and the Tinker install are in place before any onCreate
     * code or get() caller runs.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        INSTANCE = this

        initTinker()
    }

    /**
     * Every read asks RetrofitUtil to create the API, and nothing is cached in this class.
     */
    val service: ServerApi
        get() = RetrofitUtil.getInstance().createApi(ServerApi::class.java)


    /**
     * Passes isMainProcess() along, and initCrashReport turns it into Bugly's upload-process
     * setting.
     */
    fun initNeed() {
        initCrashReport(this, isMainProcess())
        initUmConfig(this, isMainProcess())
    }

    override fun onCreate() {
        super.onCreate()
        val res = super.getResources()
        // A fresh Configuration after setToDefaults has fontScale 1, so the user's system font
        // scaling no longer applies to this app's resources.
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)

        appContext = applicationContext

        LogUtils.init(true, true, AppConstants.LOG_DIR)

        ChatApp.instance.initNim()

        notifyChannel()
        BuildConfigParmsHelper.setApplicatinId("com.example.app")
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
    }

    companion object {
        var INSTANCE: AppBaseApplication? = null
        var appContext: Context? = INSTANCE

        @JvmStatic
        fun get(): AppBaseApplication {
            // Throws NullPointerException if called before attachBaseContext has set INSTANCE.
            return INSTANCE!!
        }
    }
}
