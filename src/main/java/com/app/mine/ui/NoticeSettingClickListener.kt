/*
 * Opens the chat notice settings screen through an ARouter path whenever the attached view is
 * clicked.
 */
package com.app.mine.ui

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 消息通知
 */
object NoticeSettingClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/chat/NoticeSettingActivity").navigation()
    }
}
