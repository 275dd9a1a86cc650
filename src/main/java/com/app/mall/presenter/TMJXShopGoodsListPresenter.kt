/*
 * Fetches one page of goods for a list screen through the shared MallApiService and passes the
 * result to the view set by attachView. detachView clears that view, so later callbacks do
 * nothing.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.TMJXShopGoodsListContract
import com.app.mall.http.MallApiService
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.TotalEntity
import com.frame.core.entity.RequestListParm
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class TMJXShopGoodsListPresenter : BaseAppPresenter(), TMJXShopGoodsListContract.Presenter {
    private var mView: TMJXShopGoodsListContract.View? = null
    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getGoodsList(pageIdT: Int) {
        mView?.showLoading(true)
        val service: MallApiService = MallApp.getInstance().service
        val parm = RequestListParm()
        parm.pageIndex = pageIdT
        startTask(service.selectTmjxGoodsData(parm), Consumer<BaseResponse<TotalEntity<DtkGoodsEntity>>> { baseListResponse ->
            mView?.hideLoading()
            // A response that is not ok only hides loading. An ok one passes its list to the view
            // as the response holds it, without copying it.
            if (baseListResponse.isOk()) {
                mView?.doList(baseListResponse.data.list)
            }
        }, Consumer { e ->
            val list: MutableList<DtkGoodsEntity> = ArrayList()
            // On a request error the view receives an empty list instead of a message, and then
            // loading is hidden.
            mView?.doList(list)
            mView?.hideLoading()
        })
    }

    override fun attachView(view: TMJXShopGoodsListContract.View?) {
        mView = view
    }
}
