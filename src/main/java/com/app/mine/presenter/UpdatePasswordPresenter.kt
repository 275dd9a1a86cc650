/*
 * Validates and submits the funds password, either a first setting with a confirmation and real
 * name or a change from an old one. Both paths share submit. On an ok reply, submit marks the
 * shared BaseInfo user's payPassword as "1", so UpdatePayPasswordClickListener then opens the
 * change page instead of the setting page.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.R
import com.app.mine.contract.UpdatePasswordContract
import com.app.mine.entity.PasswordEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.BaseInfo
import io.reactivex.functions.Consumer

/**
 * 资金密码：六位数字，两次输入一致才提交；成功后本地用户记为已设置资金密码。
 */
class UpdatePasswordPresenter : BaseAppPresenter(), UpdatePasswordContract.Presenter {
    private var mView: UpdatePasswordContract.View? = null

    override fun attachView(view: UpdatePasswordContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * Exactly six characters, each passing Char.isDigit, which accepts any Unicode decimal digit
     * and not only 0 to 9. "123456" passes; "12345a" and "1234567" fail.
     */
    private fun isPayPassword(password: String?) = password != null && password.length == 6 && password.all { it.isDigit() }

    override fun settingPayPassword(newPassword: String?, newPasswordAgain: String?, realName: String?) {
        if (!isPayPassword(newPassword)) {
            mView?.showToast(R.string.mine_pay_password_rule)
            return
        }
        if (newPassword != newPasswordAgain) {
            mView?.showToast(R.string.updater_password_not_equals_hint)
            return
        }
        val param = PasswordEntity.param().apply {
            this.realName = realName
            n = newPassword
            o = newPassword
            randomAndEnPsdParm(newPassword)
        }
        submit(MineApp.instance.service.settingPayPassword(param))
    }

    override fun updatePayPassword(oldPassword: String?, newPassword: String?) {
        // An empty old password gets the same rule toast as a bad new one; beyond being non-empty,
        // the old password is not checked here.
        if (oldPassword.isNullOrEmpty()) {
            mView?.showToast(R.string.mine_pay_password_rule)
            return
        }
        if (!isPayPassword(newPassword)) {
            mView?.showToast(R.string.mine_pay_password_rule)
            return
        }
        val param = PasswordEntity.param().apply {
            o = oldPassword
            n = newPassword
            randomAndEnPsdParm(newPassword)
        }
        submit(MineApp.instance.service.updatePayPassword(param))
    }

    private fun submit(observable: io.reactivex.Observable<com.frame.core.http.bean.BaseResponse<Any>>) {
        mView?.showLoading()
        startTask(observable, Consumer {
            mView?.hideLoading()
            // The server message is toasted on ok and not-ok replies alike.
            mView?.showToast(it.message)
            if (it.isOk) {
                val info = BaseInfo.getInstance()
                val user = info.userInfo
                // Only the locally held user is updated; the profile is not fetched again from the
                // server.
                user.payPassword = "1"
                info.userInfo = user
                mView?.doSuccess()
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }
}
