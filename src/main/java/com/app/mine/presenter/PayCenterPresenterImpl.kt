/*
 * Asks the server for payment order data for a given amount and hands it to the attached view.
 * There is one request for Alipay and one for WeChat Pay. Failures end in a toast.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.PayCenterContract
import com.frame.common.base.BaseAppPresenter
import io.reactivex.functions.Consumer

class PayCenterPresenterImpl : BaseAppPresenter(), PayCenterContract.PayCenterPresenter {

    private var mView: PayCenterContract.PayCenterView? = null

    override fun getAlipayOrderInfo(payMoney: String) {
        // The amount is sent unchanged as the only entry, payMoney, in a map.
        startTask(MineApp.instance.service.aliPayTest(hashMapOf("payMoney" to payMoney)), Consumer {
            val info = it.data
            // Alipay order info must be non-null to count as success. The WeChat path below
            // forwards data even when it is null.
            if (it.isOk && info != null) {
                mView?.onOrderInfoSuccess(info)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.showToast(it.message)
        })
    }

    override fun getWxOrderInfo(payMoney: String) {
        startTask(MineApp.instance.service.wxPayTest(hashMapOf("payMoney" to payMoney)), Consumer {
            if (it.isOk) {
                mView?.onWxOrderInfoSuccess(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.showToast(it.message)
        })
    }

    override fun attachView(view: PayCenterContract.PayCenterView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
