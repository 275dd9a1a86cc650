/*
 * Fetches a single unpaged goods list with default parameters and passes its item_info to the
 * attached view, while errors reach the view as a toast.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.JRZDMShopGoodsListContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.JRZDMGoodsEntity
import com.frame.core.http.bean.BaseResponse

class JRZDMShopGoodsListPresenter : BaseAppPresenter(), JRZDMShopGoodsListContract.Presenter {

    private var mView: JRZDMShopGoodsListContract.View? = null

    override fun getGoodsList() {
        mView?.showLoading()
        val params = JRZDMGoodsEntity.param()
        startTask(MallApp.instance.getService().getJrzdmGoodsList(params), { baseResponse: BaseResponse<JRZDMGoodsEntity> ->
            mView?.hideLoading()
            if (baseResponse.isOk) {
                // When isOk is false the view gets nothing beyond the hidden loading indicator.
                mView?.doList(baseResponse.data.item_info)
            }
        }, { e: Throwable ->
            mView?.showToast(e.message)
            mView?.hideLoading()
        })
    }

    override fun attachView(view: JRZDMShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        // Base cleanup runs before the view reference is cleared.
        super.detachView()
        mView = null
    }


}
