/*
 * Notification settings screen: it shows whether system notifications are on for the app and opens
 * the system settings page when the status is tapped. It also binds a do-not-disturb switch, which
 * starts from UserPreferences.getDownTimeToggle() and sends every change to the presenter.
 */
package com.app.chat.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.NotificationManagerCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.chat.R
import com.app.chat.contract.NoticeSettingContract
import com.app.chat.nim.config.preference.UserPreferences
import com.app.chat.presenter.NoticeSettingPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseApp
import com.frame.core.widget.UISwitchButton
import kotlinx.android.synthetic.main.chat_activity_notice_setting.*

@Route(path = "/chat/NoticeSettingActivity")
class NoticeSettingActivity : BaseAppActivity<NoticeSettingPresenter>(), NoticeSettingContract.NoticeSettingView {


    override fun createPresenter(): NoticeSettingPresenter {
        return NoticeSettingPresenter()
    }

    override fun getActivityLayoutId() = R.layout.chat_activity_notice_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("通知设置")
        onClickListener()
        setUpSwitch()
    }

    // Rereads the system setting on every resume, so the label matches after returning from the
    // settings page.
    override fun onResume() {
        super.onResume()
        val manager = NotificationManagerCompat.from(BaseApp.instance)
        val boolean = manager.areNotificationsEnabled()
        tvSetting.text = if (boolean) "已开启" else "未开启"
    }


    private fun setUpSwitch() {
        // The stored state is applied before the listener is attached, so this initial setOn never
        // reaches the presenter.
        mSwitchFinger.setOn(UserPreferences.getDownTimeToggle())
        mSwitchFinger.setOnSwitchStateChangeListener(object : UISwitchButton.OnSwitchStateChangeListener{
            override fun onSwitchStateChange(isChecked: Boolean) {
                mPresenter?.setNoDisturbReq(isChecked)
            }
        })
    }

    private fun onClickListener() {
        tvSetting.setOnClickListener {
            // On API 21 and later, opens the app notification settings, passing the package under
            // the platform extra key and under app_package and app_uid. On API 19, opens the app
            // details page through a package URI. On any other level, tapping does nothing.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                val localIntent = Intent()
                localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                localIntent.putExtra("app_package", packageName)
                localIntent.putExtra("app_uid", applicationInfo.uid)
                startActivity(localIntent)
            } else if (android.os.Build.VERSION.SDK_INT == 19) {
                val localIntent = Intent()
                localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                localIntent.data = Uri.fromParts("package", packageName, null)
                localIntent.putExtra("app_package", packageName)
                localIntent.putExtra("app_uid", applicationInfo.uid)
                startActivity(localIntent)
            }
        }
    }
}
