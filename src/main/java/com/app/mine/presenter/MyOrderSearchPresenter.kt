/*
 * Searches orders not yet bound to a user by order number, and binds a chosen order by id,
 * reporting to the MyOrderSearchContract view held in mView. All callbacks use safe calls, so once
 * detachView clears the view they do nothing.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MyOrderSearchContract
import com.app.mine.entity.OrderEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.TotalEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class MyOrderSearchPresenter : BaseAppPresenter(), MyOrderSearchContract.Presenter {

    override fun bindGoodsOrderApp(id: String) {
        mView?.showLoading()
        var param = OrderEntity.param()
        param.id = id
        // Only the response status matters here: on success the returned OrderEntity is not read
        // and the view just gets doSuc.
        startTask(MineApp.instance.service.bindGoodsOrderApp(param), Consumer<BaseResponse<OrderEntity>> { t ->
            mView?.hideLoading()
            if (t.isOk) {
                mView?.doSuc()
            } else {
                mView?.showToast(t.message)
            }
        }, Consumer<Throwable> {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    private var mView: MyOrderSearchContract.View? = null

    override fun detachView() {
        mView = null
    }

    override fun getList(page: Int, keyWord: String?) {
        val param = OrderEntity.param()
        param.pageIndex = page.toString()
        param.pageSize = "10"
        param.orderSn = keyWord
        // Every outcome ends in doList. The view gets the page's list on success, or an empty list
        // on a non-ok response or an error.
        startTask(MineApp.instance.service.selectNoUserGoodsOrderPage(param), Consumer<BaseResponse<TotalEntity<OrderEntity>>> { t ->
            mView?.hideLoading()
            if (t.isOk) {
                mView?.doList(t.data.list)
            } else {
                mView?.doList(arrayListOf())
            }
        }, Consumer<Throwable> {
            mView?.hideLoading()
            mView?.showToast(it.message)
            mView?.doList(arrayListOf())
        })
    }

    override fun attachView(view: MyOrderSearchContract.View?) {
        mView = view
    }

}
