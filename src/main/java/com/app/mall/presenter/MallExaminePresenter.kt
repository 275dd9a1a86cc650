/*
 * Fetches goods lists for a review screen and hands them to the attached view. Each request method
 * shows loading, builds a parameter object and runs the service call through startTask with a
 * success callback and an error callback. Both callbacks hide loading before anything else. The
 * view lives in mView, set by attachView, and every callback uses safe calls, so a null view turns
 * them into no-ops.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.MallExamineContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.http.bean.BaseResponse

class MallExaminePresenter : BaseAppPresenter(), MallExamineContract.Presenter {
    var mView: MallExamineContract.View? = null
    override fun attachView(view: MallExamineContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
    }

    /**
     * Passes both pageIndex and type to createExamieHDKParm. Every outcome ends in doLikeList. A
     * success with items uses the two-argument overload with min_id. Empty or null data, a non-ok
     * response and a thrown error each pass an empty ArrayList, so the view always receives a
     * list.
     */
    fun getHdkGoodsList(pageIndex: String?, type: String?) {
        mView?.showLoading()
        val param = DtkGoodsEntity.DtkGoodsParam.createExamieHDKParm(pageIndex, type)
        startTask(
            MallApp.getInstance().service.selectHDKItemListForCatagry(param), { response: BaseResponse<DtkGoodsEntity> ->
                mView?.hideLoading()
                if (response.isOk) {
                    // data is checked for null before dataList is read.
                    if (response.data != null && response.data.dataList.isNotEmpty()) {
                        mView?.doLikeList(response.data.min_id, response.data.dataList)
                    } else {
                        mView?.doLikeList(ArrayList())
                    }
                } else {
                    mView?.showToast(response.message)
                    mView?.doLikeList(ArrayList())
                }
            },
            { throwable: Throwable ->
                mView?.hideLoading()
                throwable.printStackTrace()
                mView?.showToast(throwable.message)
                mView?.doLikeList(ArrayList())
            })
    }

    /**
     * Uses a fixed page size of 15 and clears goodsId. Unlike getHdkGoodsList, a non-ok response
     * or an error only shows a toast and never calls doLikeList.
     */
    fun getGoodsLikeList(pageIndex: String?) {
        mView?.showLoading(true)
        val param = DtkGoodsEntity.DtkGoodsParam()
        param.goodsId = null
        param.pageSize = "15"
        param.pageIndex = pageIndex
        startTask(
            MallApp.getInstance().service.getTBkCnxhGoodsList(param),
            { response: BaseResponse<DtkGoodsEntity> ->
                mView?.hideLoading()
                if (response.isOk) {
                    // Checks data, result_list and map_data for null in turn, then checks for
                    // empty. Only a non-empty map_data reaches the view; anything else gives an
                    // empty list.
                    if (response.data != null && response.data.result_list != null && response.data.result_list.map_data != null && !response.data.result_list.map_data.isEmpty()) {
                        mView?.doLikeList(response.data.result_list?.map_data)
                    } else {
                        mView?.doLikeList(ArrayList())
                    }
                } else {
                    mView?.showToast(response.message)
                }
            },
            { throwable: Throwable ->
                mView?.hideLoading()
                mView?.showToast(throwable.message)
                throwable.printStackTrace()
            })
    }
}
