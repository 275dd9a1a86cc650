/*
 * Fetches an agreement text for a type code and hands the result to the attached view. getList
 * maps "1", "2" and "3" to three service calls and builds the same empty-looking param for each.
 * Each call runs through startTask with a success consumer and an error consumer. A response with
 * isOk passes its data to doSuccessList; any other response, and any thrown error, shows its
 * message as a toast. attachView must come before getList, and detachView clears mView, so
 * responses that arrive while no view is attached are dropped through the ?. calls.
 */
package com.bribevex.tomato.login.presenter

import com.frame.common.base.BaseAppPresenter
import com.frame.core.http.bean.BaseResponse
import com.bribevex.tomato.application.AppBaseApplication
import com.bribevex.tomato.login.bean.AgreementEntity
import com.bribevex.tomato.login.contract.AgreementContract

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class AgreementPresenter : BaseAppPresenter(), AgreementContract.Presenter {
    private var mView: AgreementContract.View? = null

    override fun detachView() {
        super.detachView()
        // Nulling the view stops late callbacks from touching a view that is gone.
        mView = null
    }

    /**
     * A null type or any other code reaches else: no request is sent and the view gets no
     * callback.
     */
    override fun getList(type: String?) {
        val param = AgreementEntity.param()
        when (type) {
            "1" -> {
                //用户
                val observable: Observable<BaseResponse<AgreementEntity>> = AppBaseApplication.get().service.selectUserPro(param)
                startTask(observable, Consumer { agreementEntityBaseResponse ->
                    if (agreementEntityBaseResponse.isOk) {
                        // data is forwarded as-is, even when it is null.
                        mView?.doSuccessList(agreementEntityBaseResponse.data)
                    } else {
                        mView?.showToast(agreementEntityBaseResponse.message)
                    }
                }, Consumer { throwable -> mView?.showToast(throwable.message) })
            }
            "2" -> {
                //隐私
                val observable: Observable<BaseResponse<AgreementEntity>> = AppBaseApplication.get().service.selectPrivacyPro(param)
                startTask(observable, Consumer { agreementEntityBaseResponse ->
                    if (agreementEntityBaseResponse.isOk) {
                        mView?.doSuccessList(agreementEntityBaseResponse.data)
                    } else {
                        mView?.showToast(agreementEntityBaseResponse.message)
                    }
                }, Consumer { throwable -> mView?.showToast(throwable.message) })
            }
            "3" -> {
                //交易
                val observable: Observable<BaseResponse<AgreementEntity>> = AppBaseApplication.get().service.selectFormAndTransaction(param)
                startTask(observable, Consumer { agreementEntityBaseResponse ->
                    if (agreementEntityBaseResponse.isOk) {
                        mView?.doSuccessList(agreementEntityBaseResponse.data)
                    } else {
                        mView?.showToast(agreementEntityBaseResponse.message)
                    }
                }, Consumer { throwable -> mView?.showToast(throwable.message) })
            }
            else -> {
            }
        }
    }

    override fun attachView(view: AgreementContract.View?) {
        mView = view
    }
}
