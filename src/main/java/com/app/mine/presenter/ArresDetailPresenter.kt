/*
 * Drives the balance-debts screen: getList requests one page of debt records by pageIndex, and
 * getSum requests the debts total. Each reports a non-OK reply or a failed request as a toast.
 * Both use the view reference that attachView sets and detachView clears.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.BalanceDetailContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams

import io.reactivex.functions.Consumer

class ArresDetailPresenter : BaseAppPresenter(), BalanceDetailContract.ArresPresenter {

    private var mView: BalanceDetailContract.ArresView? = null

    override fun attachView(view: BalanceDetailContract.ArresView?) {
        mView = view
    }

    override fun detachView() {
        mView = null
    }

    override fun getList(pageIndex: Int) {
        val params = RequestListParm()
        params.pageIndex = pageIndex
        startTask(MineApp.instance.service.appSelectBalanceDebtsRecord(params), Consumer {
            if (it.isOk){
                // A null total is passed as 0, so the view always gets a count along with the page
                // list.
                mView?.doList(it.data.list, it.data?.total?.toInt()?:0)
            }else
                mView?.showToast(it.message)
        }, Consumer {
            mView?.showToast(it.message)
        })
    }

    override fun getSum() {
        // Sends a fresh RequestParams with no fields set here, unlike getList, which sets a page
        // index.
        startTask(MineApp.instance.service.appSelectBalanceDebtsSum(RequestParams()), Consumer {
            if (it.isOk){
                mView?.onAccountSum(it.data)
            }else
                mView?.showToast(it.message)
        }, Consumer {
            mView?.showToast(it.message)
        })
    }

}
