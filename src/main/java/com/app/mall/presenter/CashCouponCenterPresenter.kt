/*
 * Fetches the coupon center configuration and stores it as JSON in SPUtils under
 * "CASH_COUPON_CONFIG". The view gets nothing on success, so anything reading that key sees the
 * new value only after a successful response.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.CashCouponCenterContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import com.frame.core.utils.SPUtils
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class CashCouponCenterPresenter : BaseAppPresenter(), CashCouponCenterContract.Presenter {

    var mView: CashCouponCenterContract.CashCouponCenterView? = null

    override fun attachView(mView: CashCouponCenterContract.CashCouponCenterView?) {
        this.mView = mView
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getCashCouponConfig() {

        val parm = RequestParams()
        startTask(MallApp.getInstance().service.getCouponConfig(parm), Consumer {
            mView?.hideLoading()
            if (it.isOk()) {
                // A failed response leaves any earlier stored value in place and only shows the
                // message as a toast.
                SPUtils.put("CASH_COUPON_CONFIG",Gson().toJson(it.data))
            }else{
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.showToast(it?.message)
        })

    }
}
