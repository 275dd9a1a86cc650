/*
 * Loads one page of goods at a time and hands it to the attached view. Requests go through
 * startTask, and the view, held in mView until detachView, receives either a list or a toast with
 * the error message.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.JHSShopGoodsListContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.TotalEntity
import com.frame.core.http.bean.BaseResponse

class JHSShopGoodsListPresenter : BaseAppPresenter(), JHSShopGoodsListContract.Presenter {


    private var mView: JHSShopGoodsListContract.View? = null

    override fun getGoodsList(pageId: Int) {
        // Loading shows for every page, not just the first one.
        mView?.showLoading(true)
        val params = DtkGoodsEntity.DtkGoodsParam()
        // pageId is sent as text, with ten items per page.
        params.setPageId(pageId.toString())
        params.setPageSize("10")
        startTask(MallApp.instance.getService().selectJhsGoodsData(params), { baseResponse: BaseResponse<TotalEntity<DtkGoodsEntity>> ->
            mView?.hideLoading()
            if (baseResponse.isOk) {

                // Copies the items into a new list, so the view gets an empty list rather than
                // null when data or its list is null or empty.
                var list=ArrayList<DtkGoodsEntity>()
                if (baseResponse.data!=null){
                    if (baseResponse.data?.list!=null){
                        if (!baseResponse.data!!.list!!.isEmpty()){
                            list.addAll(baseResponse.data!!.list!!)
                        }
                    }
                }
                mView?.doList(list)
            }
        }, { e: Throwable ->
            mView?.showToast(e.message)
            mView?.hideLoading()
        })
    }

    override fun attachView(view: JHSShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }


}
