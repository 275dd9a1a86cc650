/*
 * Loads one page of orders from the appInsertOrder endpoint and hands the result to whichever view
 * is attached. attachView stores the view, and getList shows loading and sends the page index. On
 * completion it hides loading and either delivers the data or toasts the server or error message.
 * detachView clears the view, so callbacks that arrive later do nothing.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MyOrderExamineListContract
import com.app.mine.entity.ExamineOrderListResEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.ExamineInsertParams
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class MyOrderListExaminePresenter : BaseAppPresenter(), MyOrderExamineListContract.Presenter {
    private var mView: MyOrderExamineListContract.View? = null

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getList(pageIndex: Int, type: String?) {
        mView?.showLoading()
        val param = ExamineInsertParams().apply { setPageIndex(pageIndex) }
        startTask(MineApp.instance.service.appInsertOrder(param), Consumer<BaseResponse<ExamineOrderListResEntity>> { t ->
            mView?.hideLoading()
            // A non-ok server reply still arrives on the success consumer, so isOk decides between
            // passing data and showing a toast.
            if (t.isOk) {
                mView?.getList(t.data)
            } else {
                mView?.showToast(t.message)
            }
        }, Consumer<Throwable> {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun attachView(view: MyOrderExamineListContract.View?) {
        mView = view
    }

}
