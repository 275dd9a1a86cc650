package com.bribevex.tomato.login.presenter

import com.app.mine.entity.LoginResponseParams
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

/**
 * The answer to binding the phone of the one-key auth page to a third-party log-in (mType 5):
 * bound, the new account is registered as after a phone binding (log-in type 2); when the phone
 * already has an account ("0300071"), the third-party account joins that one.
 */
internal class AliyunBindingConsumer(private val owner: TokenListener.ThreadOperate) :
    Consumer<BaseResponse<LoginResponseParams>> {
    override fun accept(response: BaseResponse<LoginResponseParams>) {
        val presenter = owner.presenter
        presenter.mAlicomAuthHelper?.quitLoginPage()
        presenter.mAlicomAuthHelper?.hideLoginLoading()
        presenter.mView?.hideLoading()
        if (response.isOk && response.data != null) {
            presenter.checkRegisterType(2, response.data)
        } else if ("0300071" == response.code && response.data != null) {
            presenter.doBindOriginal(response.data)
        } else {
            presenter.mView?.showToast(response.message)
        }
    }
}
