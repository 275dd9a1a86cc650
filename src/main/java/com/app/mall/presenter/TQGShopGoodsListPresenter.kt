/*
 * Requests one page of goods in a chosen order. getGoodsList turns the screen's order option into
 * an API sort value, builds a DtkGoodsParam with a fixed page size and sends it through
 * MallApiService. Every outcome ends in a doList call, which carries either the response list or
 * an empty one. The view comes from attachView and is cleared by detachView.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.TQGShopGoodsListContract
import com.app.mall.http.MallApiService
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkGoodsEntity.DtkGoodsParam
import com.frame.common.entity.TotalEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class TQGShopGoodsListPresenter : BaseAppPresenter(), TQGShopGoodsListContract.Presenter {
    private var mView: TQGShopGoodsListContract.View? = null
    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getGoodsList(pageId: Int, order: String) {
        mView?.showLoading(true)
        val service: MallApiService = MallApp.getInstance().service
        // maps the order option to the sort value sent to the API
        var sort: String = ""
        // For example, order "2" sends sort "5". Orders "4" and "5" both send "2", and any option
        // not listed sends an empty sort.
        sort = when (order) {
            "1" -> {
                "0"
            }
            "2" -> {
                "5"
            }
            "3" -> {
                "6"
            }
            "4" -> {
                "2"
            }
            "5" -> {
                "2"
            }
            else -> {
                ""
            }
        }
        val param: DtkGoodsParam = DtkGoodsParam()
        param.pageId = pageId.toString()
        // The page size is fixed at 10 whatever page the caller asks for.
        param.pageSize = "10"
        param.sort = sort
        startTask(service.selectTqgGoodsData(param), Consumer<BaseResponse<TotalEntity<DtkGoodsEntity>>> { baseListResponse ->
            mView?.hideLoading()
            // An empty list replaces the data when the response is not ok or when the data or its
            // list is null.
            if (baseListResponse.isOk() && baseListResponse.data != null && baseListResponse.data.list != null) mView?.doList(baseListResponse.data.list) else mView?.doList(ArrayList())
        }, Consumer { e ->
            mView?.doList(ArrayList())
            mView?.showToast(e.message)
            mView?.hideLoading()
        })
    }

    override fun attachView(view: TQGShopGoodsListContract.View?) {
        mView = view
    }
}
