/*
 * Loads the user's order red packet task records ten at a time for the attached list view.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.RedEnvlopeContract
import com.app.mine.entity.OrderRedEvpListParm
import com.app.mine.entity.OrderRedEvpRecordActEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class RedEnvlopRecordPresenterImpl : BaseAppPresenter(), RedEnvlopeContract.RedEnvlopRecordPresenter {

    private var mView: RedEnvlopeContract.RedEnvlopRecordListView? = null

    override fun getData(pageIndex: Int) {
        val param = OrderRedEvpListParm().apply {
            this.pageIndex = pageIndex
            // The page size is fixed at 10; only the page index varies between calls.
            pageSize = 10
        }
        startTask(MineApp.instance.service.selectUserOrderRedTaskList(param), Consumer<BaseResponse<MutableList<OrderRedEvpRecordActEntity>>> {
            if (it.isOk) {
                // Null data becomes an empty list.
                mView?.onDataSuccess(it.data ?: ArrayList())
            } else {
                // On a not-ok reply or an error only a toast is shown and onDataSuccess is not
                // called, so the view receives no list for that page.
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun attachView(view: RedEnvlopeContract.RedEnvlopRecordListView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
