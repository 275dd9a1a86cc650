/*
 * Lets a login-password screen ask its presenter either to set a first password, entered twice, or
 * to replace an old one with a new one, and both paths end in doSuccess.
 */
package com.app.mine.contract

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

/**
 * 登录密码：设置与修改
 */
interface UpdateLoginPasswordContract : BaseContract {

    interface View : BaseView {
        /** 设置或修改成功 */
        fun doSuccess()
    }

    interface Presenter : BasePresenter<View> {
        /** 首次设置登录密码 */
        fun settingPayPassword(newPassword: String?, newPasswordAgain: String?)

        /** 以旧登录密码修改为新密码 */
        fun updatePayPassword(oldPassword: String?, newPassword: String?)
    }
}
