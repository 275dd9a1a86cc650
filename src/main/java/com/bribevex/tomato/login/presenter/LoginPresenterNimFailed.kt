/*
 * Standalone version of the profile-loaded callback in nimLogin, minus hiding loading: it applies
 * notification settings, then opens the role-info screen when needToRole is set and
 * sysInfo.logonUserMessage is 1, and otherwise routes through the presenter's view to the main
 * screen.
 */
package com.bribevex.tomato.login.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.entity.BaseInfo
import io.reactivex.functions.Consumer

class LoginPresenterNimFailed(
    private val presenter: LoginPresenter,
    private val needToRole: Boolean
) : Consumer<Boolean> {
    override fun accept(b: Boolean) {
        presenter.initNotificationConfig()
        if (needToRole) {
            val sysInfo = BaseInfo.getInstance().sysInfo
            if (sysInfo.logonUserMessage == 1) {
                ARouter.getInstance()
                    .build(
                        "/app/RoleInfoActivity"
                    )
                    .navigation()
            } else {
                presenter.mView?.toMainActivity()
            }
        } else {
            presenter.mView?.toMainActivity()
        }
    }
}
