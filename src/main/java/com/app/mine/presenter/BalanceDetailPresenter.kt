/*
 * Loads balance detail records page by page: getList puts pageIndex into a
 * BalanceDetailEntity.param and forwards the list and its total to the attached view. A non-OK
 * reply or failed request is shown as a toast.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.BalanceDetailContract
import com.app.mine.entity.BalanceDetailEntity
import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

class BalanceDetailPresenter : BaseAppPresenter(), BalanceDetailContract.Presenter {

    private var mView: BalanceDetailContract.View? = null

    override fun attachView(view: BalanceDetailContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
    }

    override fun getList(pageIndex: Int) {
        val params = BalanceDetailEntity.param()
        params.pageIndex = pageIndex
        startTask(MineApp.instance.service.appSelectBalanceDetailRecord(params), Consumer {
            if (it.isOk){
                // A null total is reported to the view as 0.
                mView?.doList(it.data.list, it.data?.total?.toInt()?:0)
            }else
                mView?.showToast(it.message)
        }, Consumer {
            mView?.showToast(it.message)
        })
    }

}
