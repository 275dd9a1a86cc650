package com.bribevex.tomato.login.presenter

import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.bribevex.tomato.application.AppBaseApplication
import com.frame.common.entity.LoginRequestParams
import com.frame.core.utils.SPUtils
import io.reactivex.functions.Consumer

/**
 * Taobao log-in: once the earlier Taobao session is logged out, the Taobao log-in page opens; the
 * account it answers with logs in to the backend as log-in type 4.
 */
internal class TaoBaoLogoutListener(private val presenter: ThirdLoginPresenter, private val alibcLogin: AlibcLogin) :
    AlibcLoginCallback {

    override fun onSuccess(loginResult: Int, openId: String?, userNick: String?) {
        alibcLogin.showLogin(object : AlibcLoginCallback {
            override fun onSuccess(loginResult: Int, openId: String?, userNick: String?) {
                SPUtils.put("third_nick_name", userNick ?: "")
                val params = LoginRequestParams()
                params.accessToken = openId
                presenter.startTask(AppBaseApplication.get().service.taobaoLogin(params), Consumer { presenter.login(4, it) },
                    Consumer { fail(it.message) })
            }

            override fun onFailure(code: Int, msg: String?) = fail(msg)
        })
    }

    override fun onFailure(code: Int, msg: String?) = fail(msg)

    private fun fail(msg: String?) {
        presenter.mView?.hideLoading()
        presenter.mView?.showToast(msg)
    }
}
