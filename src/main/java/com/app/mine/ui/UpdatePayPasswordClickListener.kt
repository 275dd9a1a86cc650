/*
 * Chooses at click time: a null user, a null payPassword or "0" opens setting. Any other value,
 * such as the "1" that UpdatePasswordPresenter stores, opens the change page.
 */
package com.app.mine.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.entity.BaseInfo

/** 资金密码：未设置（null 或 "0"）时去设置，已设置时去修改 */
class UpdatePayPasswordClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val payPassword = BaseInfo.getInstance().userInfo?.payPassword
        val path = if (payPassword == null || payPassword == "0") "/mine/SettingFundsPasswordActivity" else "/mine/UpdateFundsPasswordActivity"
        ARouter.getInstance().build(path).navigation()
    }
}
