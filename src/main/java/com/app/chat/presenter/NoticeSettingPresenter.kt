/*
 * Turns the NIM push do-not-disturb setting on or off for the whole day and mirrors it locally.
 * The request goes to MixPushService. Only its success callback writes UserPreferences and applies
 * the updated status bar config to NIMClient. A failure or an exception only toasts setting_fail
 * on the attached view.
 */
package com.app.chat.presenter

import com.app.chat.R
import com.app.chat.contract.NoticeSettingContract
import com.app.chat.nim.config.preference.UserPreferences
import com.frame.common.base.BaseAppPresenter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.netease.nimlib.sdk.mixpush.MixPushService

class NoticeSettingPresenter : BaseAppPresenter(), NoticeSettingContract.Presenter {

    var mView: NoticeSettingContract.NoticeSettingView? = null

    override fun setNoDisturbReq(isOn: Boolean) {
        // The window from 00:00 to 23:59 spans the full day, so isOn alone decides whether the
        // setting takes effect.
        NIMClient.getService(MixPushService::class.java).setPushNoDisturbConfig(
                isOn,
                "00:00",
                "23:59").setCallback(object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {
                // 保存设置到本地
                UserPreferences.setDownTimeToggle(isOn)

                val status: StatusBarNotificationConfig = UserPreferences.getStatusConfig() // 修改SDK提供的状态栏通知配置类，再设置回SDK
                // Uses the same toggle and window as the request, so the local config matches what
                // the service accepted.
                status.downTimeToggle = isOn
                status.downTimeBegin = "00:00"
                status.downTimeEnd = "23:59"
                // Always set to true, whatever isOn is.
                status.downTimeEnableNotification = true
                UserPreferences.setStatusConfig(status)
                // Runs after the config is saved to preferences, so the stored copy and the SDK
                // copy agree.
                NIMClient.updateStatusBarNotificationConfig(status)
            }

            override fun onFailed(code: Int) {
                mView?.showToast(R.string.setting_fail)
            }

            // An exception shows the failure toast and changes nothing locally.
            override fun onException(exception: Throwable) {
                mView?.showToast(R.string.setting_fail)
            }
        })
    }

    override fun attachView(t: NoticeSettingContract.NoticeSettingView?) {
        mView = t
    }

    override fun detachView() {
        mView = null
    }
}
