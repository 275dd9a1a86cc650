/*
 * Checks the result of a cash-coupon purchase by id and reports it to the view. checkResult wraps
 * the id in SingParmWithId and runs the request through startTask. An isOk response delivers its
 * data to onPayResult, other responses show their message, and thrown errors are logged, hide
 * loading and are toasted.
 */
package com.app.mall.presenter

import app.activity.handler.BaseActivityPresenter
import com.app.mall.MallApp
import com.app.mall.contract.CashChargeContract
import com.frame.core.entity.SingParmWithId
import io.reactivex.functions.Consumer

/**
 * 现金券购买结果页
 */
class CashResultPresenterImpl : BaseActivityPresenter(), CashChargeContract.CashBuyResultPresenter {


    /**
     * Public and set only through attachView here; all callbacks tolerate it being null.
     */
    var mView: CashChargeContract.CashBuyResultView? = null

    override fun checkResult(checkId: String) {
        startTask(MallApp.getInstance().service.checkCashCopBuyResult(SingParmWithId().apply {
            id = checkId
        }), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.onPayResult(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            it.printStackTrace()
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun attachView(view: CashChargeContract.CashBuyResultView?) {
        this.mView = view
    }
}
