/*
 * Loads a user's coupon history one page at a time and passes each page to the attached view.
 * detachView clears mView before the base detach, so responses that arrive later reach no view.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.CashCouponCenterHisContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestListParm
import io.reactivex.functions.Consumer
import java.util.ArrayList

class CashCouponCenterHisPresenter:BaseAppPresenter(),CashCouponCenterHisContract.Presenter{

    var mView:CashCouponCenterHisContract.View?=null

    override fun attachView(view: CashCouponCenterHisContract.View?){
        this.mView = view
    }


    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getList(index: Int, pageIndex: Int) {
        val parm = RequestListParm()
        parm.pageIndex = pageIndex
        // An index of 1 selects the expired-coupon list; any other value selects the used-coupon
        // list.
        val mObservable = if(index == 1){
            MallApp.getInstance().service.getUserExpirtCopList(parm)
        }else{
            MallApp.getInstance().service.getUserUsedCopList(parm)
        }
        mView?.showLoading(true)
        // A non-OK response and a thrown error both deliver an empty list without a message, so
        // the view cannot tell an empty page from a failure.
        startTask(mObservable, Consumer { t ->
            mView?.hideLoading()
            if (t.isOk()) {
                mView?.onDataSuccess(t.data.list)
            } else {
                mView?.onDataSuccess(ArrayList())
            }
        }, Consumer {
            it.printStackTrace()
            mView?.hideLoading()
            mView?.onDataSuccess(ArrayList())
        })
    }

}
