/*
 * Lets a fund-password screen ask its presenter either to set a first password, entered twice and
 * sent with the real name, or to change it from the old one, and either success reaches doSuccess.
 */
package com.app.mine.contract

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

/**
 * 资金密码：设置与修改（六位数字）
 */
interface UpdatePasswordContract : BaseContract {

    interface View : BaseView {
        /** 设置或修改成功 */
        fun doSuccess()
    }

    interface Presenter : BasePresenter<View> {
        /** 首次设置资金密码，realName 随同提交 */
        fun settingPayPassword(newPassword: String?, newPasswordAgain: String?, realName: String?)

        /** 以旧资金密码修改为新密码 */
        fun updatePayPassword(oldPassword: String?, newPassword: String?)
    }
}
