/*
 * Presenter that asks the service to shorten a URL and hands the result to the attached view. If
 * the request fails, it falls back to the original URL.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.AlarmClockContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.ChangeShortLinkParam
import io.reactivex.functions.Consumer

class AlarmClockPresenter : BaseAppPresenter(), AlarmClockContract.AlarmClockPresenter2 {
    private var mView: AlarmClockContract.View? = null


    /**
     * 获取短连接
     */
    fun getShortLink(url: String?) {
        // A successful response whose data is not a String gives null through the safe cast. A
        // non-OK response or a thrown error gives the unchanged url.
        startTask(MallApp.getInstance().getService().getPinActRules(ChangeShortLinkParam(url)), Consumer {
            if (it.isOk()) {
                mView?.getShortLink(it.data as? String)
            } else {
                mView?.getShortLink(url)
            }
        }, Consumer {
            mView?.getShortLink(url)
        })
    }

    override fun detachView() {
        // Once this is null, any callbacks that still arrive do nothing because they call mView?.
        mView = null
        super.detachView()
    }

    override fun attachView(view: AlarmClockContract.View?) {
        mView = view
    }
}
