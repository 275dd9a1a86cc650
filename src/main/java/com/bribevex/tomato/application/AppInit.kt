/*
 * Works out whether the code runs in the app's main process by comparing the current process name
 * with the package name, then passes that flag on to crash-report and Umeng setup; the name comes
 * from Application.getProcessName on API 28 and up, else from the running process whose pid
 * matches.
 */
package com.bribevex.tomato.application

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import com.umeng.commonsdk.UMConfigure

/**
 * 友盟统计配置（日志、加密、子进程统计）
 */
fun initUmConfig(application: Application, mainProcess: Boolean) {
    UMConfigure.setLogEnabled(false)
    UMConfigure.setEncryptEnabled(true)
    // Sub-process event counting is turned on only outside the main process.
    UMConfigure.setProcessEvent(!mainProcess)
}

/**
 * 首次启动同意协议后的初始化：崩溃上报和统计
 */
fun init(application: Application) {
    // A process name that can't be found counts as the main process.
    val mainProcess = application.packageName == (currentProcessName(application) ?: application.packageName)
    initCrashReport(application, mainProcess)
    initUmConfig(application, mainProcess)
}

private fun currentProcessName(application: Application): String? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
    val pid = android.os.Process.myPid()
    val am = application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    return am?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
}
