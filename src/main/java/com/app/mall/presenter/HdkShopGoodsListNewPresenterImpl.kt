/*
 * Loads one page of HDK commission goods, keyed by minId, and passes the next min_id cursor and
 * the goods to the view. The view shows loading before the request and hides it on success and on
 * error alike, and every failure is turned into the cursor "1" with an empty list.
 */
package com.app.mall.presenter

import app.activity.handler.BaseActivityPresenter
import com.app.mall.MallApp
import com.app.mall.contract.HdkShopGoodsListContract
import com.frame.common.entity.DtkGoodsEntity
import io.reactivex.functions.Consumer

class HdkShopGoodsListNewPresenterImpl: BaseActivityPresenter(),HdkShopGoodsListContract.PresenterNew {

    var mView: HdkShopGoodsListContract.ViewNew? = null

    override fun getDatas(minId: String) {
        mView?.showLoading(true)
        startTask(MallApp.getInstance().service.selectHDKCurrentCommission(DtkGoodsEntity.DtkGoodsParam.createHDKParm(minId)),
                        Consumer {
                            mView?.hideLoading()
                            // A response that is ok but has no data is handled like a failure.
                            if(it.isOk && it.data != null){
                                // A missing min_id falls back to "1" and a missing dataList to an
                                // empty list.
                                mView?.doList(it.data.min_id?: "1",it.data.dataList?: ArrayList()) }
                            else{
                                mView?.doList("1", ArrayList())
                            }
                        },{
                            mView?.hideLoading()
                            it.printStackTrace()
                            // The error path hands the view the same "1" cursor and empty list as
                            // a failed response.
                            mView?.doList("1", ArrayList())
                        }
        )
    }

    override fun attachView(view: HdkShopGoodsListContract.ViewNew?) {
        mView = view
    }
}
