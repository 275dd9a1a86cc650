/*
 * Stateless shared click listener that opens the funds-password settings screen through ARouter.
 */
package com.app.chat.ui

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

internal object AddTeamComsCopActivityUpdateActingAct1 : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/mine/SettingFundsPasswordActivity").navigation()
    }

}
