/*
 * Sets up Bugly crash reporting and hot-patch delivery at application start, and feeds the APK's
 * Walle channel to both Bugly and the app's platform settings. initCrashReport builds the upload
 * strategy, turns off the restart prompt and registers a patch listener whose apply-success
 * callback posts a HOT_FIX event on the RxBus. It calls Bugly.init last, after the strategy,
 * channel and listener are all set. initTinker installs Tinker through its own separate call.
 */
package com.bribevex.tomato.application

import android.app.Application
import android.util.Log

import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.BuildConfigParmsHelper
import com.frame.core.utils.LogUtils
import com.meituan.android.walle.WalleChannelReader
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.interfaces.BetaPatchListener
import com.tencent.bugly.crashreport.CrashReport

fun initCrashReport(application: Application, mainProcess: Boolean) {
    val strategy = CrashReport.UserStrategy(application)
    // Crash reports are uploaded only from the process the caller marks as main.
    strategy.setUploadProcess(mainProcess)
    Beta.canNotifyUserRestart = false
    Bugly.setIsDevelopmentDevice(application, false)
    // This is null when the APK carries no Walle channel, and Bugly receives that null unchanged.
    val channel: String? = WalleChannelReader.getChannel(application)
    LogUtils.e("channel=" + channel)
    Bugly.setAppChannel(application.applicationContext, channel)
    // without a packed channel, fall back to the dev platform
    BuildConfigParmsHelper.initAppPlats(channel ?: "appDev")

    val TAG = "BuglyBeta"
    Beta.betaPatchListener = object : BetaPatchListener {
        override fun onPatchReceived(s: String?) {
            if (false) {
                Log.e(TAG, "onPatchReceived $s")
            }
        }

        override fun onDownloadReceived(l: Long, l1: Long) {
            if (false) {
                Log.e(TAG, "onDownloadReceived $l")
            }
        }

        override fun onDownloadSuccess(s: String?) {
            if (false) {
                Log.e(TAG, "onDownloadSuccess $s")
            }
        }

        override fun onDownloadFailure(s: String?) {
            if (false) {
                Log.e(TAG, "onDownloadFailure $s")
            }
        }

        override fun onApplySuccess(s: String?) {
            if (false) {
                Log.e(TAG, "onApplySuccess $s")
            }
            // This is posted so that RxBus subscribers to HOT_FIX can react once a patch has been
            // applied.
            RxBus.getInstance().post(RxBusEvent(EventConfig.HOT_FIX))
        }

        override fun onApplyFailure(s: String?) {
            if (false) {
                Log.e(TAG, "onApplyFailure $s")
            }
        }

        override fun onPatchRollback() {
            if (false) {
                Log.e(TAG, "onPatchRollback")
            }
        }
    }
    Bugly.init(application, "YOUR_BUGLY_APP_ID", false, strategy)
}

fun initTinker() {
    Beta.installTinker();
}
