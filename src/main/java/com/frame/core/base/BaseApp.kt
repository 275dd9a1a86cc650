/*
 * Application subclass that wires up app-wide services when a process starts. onCreate initializes
 * libraries, records itself as the static instance and opens the shared preferences. It then
 * initializes the router and, only when a backend URL property is set, the HTTP client. On API 28
 * and later it gives non-main processes their own WebView data directory. Finally it registers a
 * foreground/background listener that, on every move to the background, applies a stored
 * launcher-icon choice through LaunchUtil.
 */
package com.frame.core.base

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication
import android.webkit.WebView

import com.alibaba.android.arouter.launcher.ARouter
import com.bun.miitmdid.core.JLibrary
import com.frame.core.common.AppFrontBackHelper
import com.frame.core.common.CoreSp
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.LaunchUtil
import com.frame.core.utils.SPUtils

import me.jessyan.autosize.AutoSizeConfig

open class BaseApp : MultiDexApplication() {
    companion object {
        /**
         * Assigned only in onCreate, so any read before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: BaseApp
            /**
             * The rename keeps this getter's JVM name from clashing with the explicit static
             * getInstance() below.
             */
            @JvmName("instanceValue") get
            private set

        @JvmStatic
        fun getInstance(): BaseApp = instance

        /** The backend's base URL, from the setting app.backend.url (the launcher and the tests point it at the stand-in). */
        val url: String
            get() = System.getProperty("app.backend.url", "")
    }

    /**
     * Stays null until onCreate; the safe call in changeAppLogo skips the icon change while it is
     * null.
     */
    private var mLaunchUtil: LaunchUtil?=null
    var isAppFront = true

    /**
     * 切换App图标
     */
    private fun changeAppLogo(){
        // A stored value that is not a Boolean becomes null here, which fails the == true check,
        // so the icon is left unchanged.
        val changeLogo= SPUtils.get("APP_ICON_LOGO_NEED_CHANGE",false) as? Boolean
        // Falls back to type 1 when the key is absent or holds a non-Int value.
        val logoType = SPUtils.get("APP_ICON_LOGO_TYPE",1) as? Int?:1
        if(changeLogo==true){
            mLaunchUtil?.setAppLogo(logoType)
        }
    }

    /**
     * 获取当前进程名称
     */
    private fun getProcessName(context: Context?): String? {
        if (null == context) return null
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName
            }
        }
        // Returned when no running process has this pid; onCreate then leaves the WebView data
        // directory unchanged.
        return null
    }

    /**
     * 初始化App后台事件的监听（切换图标用）
     */
    private fun initAppActiveListener(){
        AppFrontBackHelper().register(this, object : AppFrontBackHelper.OnAppStatusListener{
            override fun onFront() {
                isAppFront = true
            }

            override fun onBack() {
                // Set the flag before the icon change, so code run during that change already sees
                // the app as in the background.
                isAppFront = false
                changeAppLogo()
            }
        })
    }

    /**
     * 初始化某些SDK
     */
    private fun initSDK(){
        // 这两行必须写在init之前，否则这些配置在init过程中将无效
        ARouter.openLog()     // 打印日志
        ARouter.openDebug()   // 开启调试模式

        ARouter.init(this)
        // With the property unset or empty the HTTP client is never initialized, so requests
        // through RetrofitUtil rely on setup done elsewhere.
        if (url.isNotEmpty()) RetrofitUtil.getInstance().init(this, url, 30, 30)
    }

    /**
     * 判断是不是主进程
     */
    open fun isMainProcess():Boolean{
        val myPid=android.os.Process.myPid()
        val am=getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val procInfos:List<ActivityManager.RunningAppProcessInfo> = am.getRunningAppProcesses()
        for (i in procInfos.indices) {
            val appProcess = procInfos[i]
            if (appProcess.pid == myPid) {
                // The main process is the one whose name equals the package name; for example, a
                // process named "pkg:push" makes this return false.
                return this.applicationInfo.packageName == appProcess.processName
            }
        }
        // Reached when this pid is not among the listed processes.
        return false
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        JLibrary.InitEntry(this)
        AutoSizeConfig.getInstance().isExcludeFontScale = true
        // Assigned before CoreSp and the SDK setup, so code they run can already call
        // getInstance().
        instance=this
        CoreSp.init(this)
        mLaunchUtil= LaunchUtil(packageManager)

        //非主进程时为WebView设置独立的数据目录后缀
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            val process=getProcessName(this)
            if(process!=null && packageName!=process){
                // The suffix must be set before this process creates any WebView, because on API
                // 28+ processes cannot share one WebView data directory.
                WebView.setDataDirectorySuffix(process)
            }
        }

        initSDK()
        // Registered last, after mLaunchUtil exists, so the first onBack can already change the
        // icon.
        initAppActiveListener()
    }
}
