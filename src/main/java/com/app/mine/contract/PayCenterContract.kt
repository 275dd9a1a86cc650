package com.app.mine.contract

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView
import com.frame.core.entity.WxPayBean

/** The payment test page: an order for an amount (fen) to pay by Alipay or WeChat Pay. */
interface PayCenterContract : BaseContract {
    interface PayCenterView : BaseView {
        fun onOrderInfoSuccess(payInfo: String)

        fun onWxOrderInfoSuccess(payInfo: WxPayBean?)

        fun onCheckResult()
    }

    interface PayCenterPresenter : BasePresenter<PayCenterView> {
        fun getAlipayOrderInfo(payMoney: String)

        fun getWxOrderInfo(payMoney: String)
    }
}
