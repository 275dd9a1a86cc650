/*
 * Start-up setup: crash reporting and Umeng statistics, both told whether the code runs in the
 * app's main process.
 */
package com.bribevex.tomato.application

import android.app.Application
import com.umeng.commonsdk.UMConfigure

/**
 * 友盟统计配置（日志、加密、子进程统计）
 */
fun initUmConfig(application: Application, mainProcess: Boolean) {
    UMConfigure.setLogEnabled(false)
    UMConfigure.setEncryptEnabled(true)
    // Process events are turned on only for processes other than the main one.
    UMConfigure.setProcessEvent(!mainProcess)
}

/**
 * 首次启动同意协议后的初始化：崩溃上报和统计
 */
fun init(application: Application) {
    val mainProcess = application.packageName == application.applicationInfo.processName
    initCrashReport(application, mainProcess)
    initUmConfig(application, mainProcess)
}
