/*
 * Loads one page of goods for a list screen by putting the page index into a RequestListParm and
 * sending it through the app-wide MallApiService. The result goes to the view set by attachView.
 * detachView clears that view, and every callback reaches it through a null-safe call, so results
 * that arrive after detach are dropped.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.TMCSShopGoodsListContract
import com.app.mall.http.MallApiService
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.TotalEntity
import com.frame.core.entity.RequestListParm
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class TMCSShopGoodsListPresenter : BaseAppPresenter(), TMCSShopGoodsListContract.Presenter {
    private var mView: TMCSShopGoodsListContract.View? = null
    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getGoodsList(pageIdTemp: Int) {
        mView?.showLoading(true)
        val service: MallApiService = MallApp.getInstance().service
        val parm = RequestListParm()
        parm.pageIndex = pageIdTemp
        // Loading is hidden when any response arrives. A response that is not ok does nothing
        // more, so doList is not called for it.
        startTask(service.selectTmcsGoodsData(parm), Consumer<BaseResponse<TotalEntity<DtkGoodsEntity>>> { baseListResponse ->
            mView?.hideLoading()
            if (baseListResponse.isOk()) {
                val tempList: MutableList<DtkGoodsEntity> = ArrayList()
                // The data is copied into a fresh list only when the data, its list and at least
                // one item are present, so the view receives an empty list rather than null in
                // those cases.
                if (baseListResponse.getData() != null && baseListResponse.getData().list != null && baseListResponse.data.list.isNotEmpty()) tempList.addAll(baseListResponse.data.list)
                mView?.doList(tempList)
            }
        }, Consumer { e ->
            mView?.showToast(e.message)
            mView?.hideLoading()
        })
    }

    override fun attachView(view: TMCSShopGoodsListContract.View?) {
        mView = view
    }
}
