/*
 * Loads the user's income details once and hands them to the attached view. A loading state is
 * shown for the length of the request.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MyIncomeDetContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import io.reactivex.functions.Consumer

class MyIncomeDetPresenter : BaseAppPresenter(), MyIncomeDetContract.Presenter {

    private var mView: MyIncomeDetContract.View? = null

    override fun selectUserIncomeDetail() {
        mView?.showLoading()
        startTask(MineApp.instance.service.selectUserIncomeDetail(RequestParams()), Consumer {
            // Loading is hidden first on both paths, so neither a reply nor an error leaves it
            // showing.
            mView?.hideLoading()
            val data = it.data
            // An ok reply with null data counts as a failure and shows the server message.
            if (it.isOk && data != null) {
                mView?.doIncome(data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun attachView(view: MyIncomeDetContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
