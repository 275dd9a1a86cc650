package com.frame.common.presenter

import com.frame.common.http.CommonServerApi
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil

import io.reactivex.functions.Consumer

/**
 * The Ele ad chain's answer: when it lets the user through, the Ele link is fetched and handed to
 * the view; otherwise the view is told the page is unauthorised.
 */
class DealWithEleFlowConsumer(private val presenter: WebViewPresenter) : Consumer<Boolean> {

    fun getPresenter(): WebViewPresenter = presenter

    override fun accept(authorised: Boolean) {
        if (authorised) {
            val api = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
            presenter.startTask(api.superTurnEleChain(RequestParams()),
                    DealWithEleResultConsumer(this), DealWithEleErrorConsumer(this))
        } else {
            presenter.mView?.onPTH5UNAuth()
        }
    }
}
