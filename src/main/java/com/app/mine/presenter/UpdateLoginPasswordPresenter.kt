/*
 * Validates and submits the login password, either a first setting typed twice or a change from an
 * old one. Checks run in order and stop at the first failure with a toast. Both paths then share
 * submit, which toasts the server's message whatever the outcome and calls doSuccess only for an
 * ok reply.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.R
import com.app.mine.contract.UpdateLoginPasswordContract
import com.app.mine.entity.PasswordEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.http.bean.BaseResponse
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * 登录密码：6 到 16 位，两次输入一致才提交。
 */
class UpdateLoginPasswordPresenter : BaseAppPresenter(), UpdateLoginPasswordContract.Presenter {
    private var mView: UpdateLoginPasswordContract.View? = null

    override fun attachView(view: UpdateLoginPasswordContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * Null fails, and the length must be 6 to 16 inclusive: "12345" fails, while any 16-character
     * password passes.
     */
    private fun isLoginPassword(password: String?) = password != null && password.length in 6..16

    override fun settingPayPassword(newPassword: String?, newPasswordAgain: String?) {
        if (!isLoginPassword(newPassword)) {
            mView?.showToast(R.string.mine_login_password_rule)
            return
        }
        // Runs only after the rule check, so a too-short pair that matches still gets the rule
        // toast, not the mismatch toast.
        if (newPassword != newPasswordAgain) {
            mView?.showToast(R.string.updater_password_not_equals_hint)
            return
        }
        val param = PasswordEntity.param().apply {
            o = newPassword
            n = newPassword
            randomAndEnPsdParm(null)
        }
        submit(MineApp.instance.service.settingPassword(param))
    }

    override fun updatePayPassword(oldPassword: String?, newPassword: String?) {
        // The old password only has to be non-empty; its length is not checked here.
        if (oldPassword.isNullOrEmpty() || !isLoginPassword(newPassword)) {
            mView?.showToast(R.string.mine_login_password_rule)
            return
        }
        val param = PasswordEntity.param().apply {
            o = oldPassword
            n = newPassword
            randomAndEnPsdParm(null)
        }
        submit(MineApp.instance.service.updatePassword(param))
    }

    private fun submit(observable: Observable<BaseResponse<Any>>) {
        mView?.showLoading()
        startTask(observable, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
            if (it.isOk) mView?.doSuccess()
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }
}
