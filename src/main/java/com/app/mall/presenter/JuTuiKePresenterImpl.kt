/*
 * Fetches the jump links and share settings for this page's activity entries, with one service
 * call per entry. Every public method goes through fetch, which shows loading, hides it on either
 * outcome, toasts a non-ok answer or an error, and otherwise passes the data to the matching view
 * callback. Cinema, mobile recharge and KFC requests carry the user's mobile through withMobile,
 * DiDi sends its data type as an id, and the others send an empty RequestParams. For cinema,
 * recharge, KFC and McDonald's, only h5_url of the answer reaches the view.
 */
package com.app.mall.presenter

import app.activity.handler.BaseActivityPresenter
import com.app.mall.MallApp
import com.app.mall.contract.JuTuiKeContract
import com.app.mall.entity.JtkDataEntity
import com.frame.core.http.bean.BaseResponse
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequeseParamsWithMobile
import com.frame.core.entity.RequestParams
import com.frame.core.entity.SingParmWithId
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * 聚推客页面：各活动的跳转地址与分享配置
 */
class JuTuiKePresenterImpl : BaseActivityPresenter(), JuTuiKeContract.JuTuiKePresenter {

    var mView: JuTuiKeContract.JuTuiKeView? = null

    private fun withMobile() = RequeseParamsWithMobile().apply {
        // The mobile is null when BaseInfo or its user info is null, and the request is still
        // sent.
        mobile = BaseInfo.getInstance()?.userInfo?.mobile
    }

    /** Runs one call and hands its data to [onData]; a failed answer is shown as a toast. */
    private fun <T> fetch(call: Observable<BaseResponse<T>>, onData: (T?) -> Unit) {
        mView?.showLoading()
        startTask(call, Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                // The data may be null even on an ok answer; each callback receives it unchanged.
                onData(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun getShareParms() {
        fetch(MallApp.getInstance().service.jtkShareParm(RequestParams())) { mView?.onShareConfig(it) }
    }

    override fun getGDAct() {
        fetch(MallApp.getInstance().service.jtkGetGDActs(RequestParams())) { mView?.onGdActDet(it) }
    }

    override fun getelcFee() {
        fetch(MallApp.getInstance().service.jtkGetElecAct(RequestParams())) { mView?.onElcActDet(it) }
    }

    override fun getCinemaAct() {
        fetch(MallApp.getInstance().service.jtkGetCinemaAct(withMobile())) { mView?.onCinemaAct(pageUrl(it)) }
    }

    override fun getRechargeMobile() {
        fetch(MallApp.getInstance().service.jtkGetMoboleChargeAct(withMobile())) { mView?.onRechargeMobile(pageUrl(it)) }
    }

    override fun getDiDiActs(dataType: Int) {
        fetch(MallApp.getInstance().service.jtkGetDiDiActs(SingParmWithId().apply {
            // The data type is sent as a string id, so 1 becomes "1".
            id = dataType.toString()
        })) { mView?.onDiDiActResult(it) }
    }

    override fun getKFCAct() {
        fetch(MallApp.getInstance().service.jtkGetKFCAct(withMobile())) { mView?.onKFCAct(pageUrl(it)) }
    }

    override fun getMcdanaldAct() {
        fetch(MallApp.getInstance().service.jtkGetMDCAct(RequestParams())) { mView?.onMcdanaldAct(pageUrl(it)) }
    }

    /**
     * A null answer gives a null url, which is still passed to the view.
     */
    private fun pageUrl(data: JtkDataEntity?): String? = data?.h5_url

    override fun attachView(view: JuTuiKeContract.JuTuiKeView?) {
        this.mView = view
    }
}
