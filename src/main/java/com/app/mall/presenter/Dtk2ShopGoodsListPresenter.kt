/*
 * Loads one page of goods from the mall service and hands it to the attached view. When ads are
 * requested, the page goes through GoodsAdHelper.loadAdListWithCount; otherwise it is wrapped with
 * wrapWithAd. The view set by attachView is cleared by detachView, and every callback reaches it
 * through a safe call, so a response that arrives after detach is dropped.
 */
package com.app.mall.presenter

import app.goods.ad.GoodsAdHelper
import com.app.mall.MallApp
import com.app.mall.contract.Dtk2ShopGoodsListContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class Dtk2ShopGoodsListPresenter : Dtk2ShopGoodsListContract.Presenter, BaseAppPresenter() {
    
    private var mView: Dtk2ShopGoodsListContract.View? = null
    
    override fun attachView(view: Dtk2ShopGoodsListContract.View?) {
        this.mView = view
    }
    
    override fun detachView() {
        super.detachView()
        this.mView = null
    }
    
    override fun getGoodsList(pageIndex: Int, needAd: Boolean) {
        mView?.showLoading(true)
        val param = DtkGoodsEntity.DtkGoodsParam()
        param.pageIndex = pageIndex.toString()
        // The fixed page size of 10 matches the count of 10 given to loadAdListWithCount.
        param.pageSize = "10"
        // 使用通用的API获取商品列表
        startTask(MallApp.getInstance().service.getTBkCnxhGoodsList(param),
            Consumer { response: BaseResponse<DtkGoodsEntity> ->
                // 停止加载
                mView?.hideLoading()
                
                if (response.isOk) {
                    // The ad helper receives pageIndex - 1, so page 1 is passed as 0.
                    if (needAd) {
                        // 获取广告列表
                        GoodsAdHelper.getInstance().loadAdListWithCount(1, 10, pageIndex - 1, response.data.result_list.map_data,
                            Consumer { list ->
                                mView?.doList(list)
                            })
                    } else {
                        mView?.doList(GoodsAdHelper.getInstance().wrapWithAd(response.data.result_list.map_data))
                    }
                }else{
                    // A non-ok response and a thrown error both end with an empty list, so the
                    // view always gets some result.
                    mView?.doList(ArrayList())
                }
            },
            Consumer<Throwable> { throwable ->
                throwable.printStackTrace()
                mView?.hideLoading()
                mView?.doList(ArrayList())
            })
    }
}
