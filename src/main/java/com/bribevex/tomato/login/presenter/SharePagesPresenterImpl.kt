/*
 * Loads the list of shareable pages with one selectSharerList request and passes it to the view. A
 * null list arrives as empty, and a failed answer or a request error arrives as a toast.
 * detachView drops the view, so later answers are ignored.
 */
package com.bribevex.tomato.login.presenter

import com.bribevex.tomato.login.contract.SharePagesContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer
import lib.net.server.api.ServerApi

/**
 * 分享页面列表：分类及其下可分享的页面
 */
class SharePagesPresenterImpl : BaseAppPresenter(), SharePagesContract.Presenter {
    private var mView: SharePagesContract.View? = null

    override fun attachView(view: SharePagesContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getDataList() {
        startTask(RetrofitUtil.getInstance().createApi(ServerApi::class.java).selectSharerList(RequestParams()), Consumer {
            if (it.isOk) {
                mView?.onDataList(it.data ?: ArrayList())
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer { mView?.showToast(it.message) })
    }
}
