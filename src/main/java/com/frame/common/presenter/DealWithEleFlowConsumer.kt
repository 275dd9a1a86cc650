package com.frame.common.presenter

import com.frame.common.http.CommonServerApi
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer

/**
 * The Ele flow after the ad chain: an authorised user gets the Ele link converted, and the reply
 * goes to DealWithEleResultConsumer (errors to DealWithEleErrorConsumer); otherwise the view is
 * told the user is not authorised.
 */
class DealWithEleFlowConsumer(private val presenter: WebViewPresenter) : Consumer<Boolean> {

    fun getPresenter(): WebViewPresenter = presenter

    override fun accept(authorized: Boolean) {
        if (authorized) {
            val api = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
            presenter.startTask(api.superTurnEleChain(RequestParams()),
                    DealWithEleResultConsumer(this), DealWithEleErrorConsumer(this))
        } else {
            presenter.mView?.onPTH5UNAuth()
        }
    }
}
