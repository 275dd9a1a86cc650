package com.frame.common.presenter

import com.frame.core.http.bean.BaseResponse

import io.reactivex.functions.Consumer

/**
 * respond and h5Url come from the first request. When this second request fails, the toast shows
 * its own message.
 */
class DealWithMtwmRespondConsumer(private val outer: DealWithMtwmConsumer, private val respond: BaseResponse<String>, private val h5Url: String?) : Consumer<BaseResponse<String>> {
    override fun accept(it: BaseResponse<String>?) {
        if (it!!.isOk) {
            val data = it.data
            val presenter = outer.presenter
            if (respond.isOk) {
                presenter.mView?.onMtwm(h5Url,data)
            } else {
                presenter.mView?.showToast(respond.message)
            }
        } else {
            val presenter = outer.presenter
            presenter.mView?.showToast(it.message)
        }
    }
}
