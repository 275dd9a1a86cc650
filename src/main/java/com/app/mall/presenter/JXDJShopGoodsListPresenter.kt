/*
 * Loads paged goods for a type and sort order and hands the inner list of the nested response to
 * the attached view, which is held in mView until detachView.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.JXDJShopGoodsListContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.HDKGoodsEntity
import com.frame.core.http.bean.BaseResponse

class JXDJShopGoodsListPresenter : BaseAppPresenter(), JXDJShopGoodsListContract.Presenter {
    private var mView: JXDJShopGoodsListContract.View? = null
    override fun getGoodsList(page: Int, type: String?, order: String?) {
        mView?.showLoading(true)
        val params = HDKGoodsEntity.param()
        // The page number is sent as min_id, with ten items per page.
        params.setMin_id(page.toString())
        params.setPageSize("10")
        // order and type are passed through as given, including null.
        params.setOrder(order)
        params.setType(type)
        startTask(MallApp.instance.getService().getJxdjbyGoodsList(params), { baseResponse: BaseResponse<BaseResponse<List<HDKGoodsEntity>>> ->
            mView?.hideLoading()
            mView?.doList(baseResponse.data.data)
        }, { e: Throwable ->
            mView?.hideLoading()
            // On failure the loading indicator is hidden and the error is only printed, so the
            // view gets no message or list.
            e.printStackTrace()
        })
    }

    override fun attachView(view: JXDJShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
