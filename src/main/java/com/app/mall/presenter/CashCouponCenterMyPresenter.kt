/*
 * Fetches the user's unused-coupon count and pages of unused coupons for the attached view. Both
 * requests go through startTask, and every outcome calls back into the view, with null or an empty
 * list on failure. detachView nulls mView before the base detach, so late responses do nothing.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.CashCouponCenterMyContract
import com.app.mall.entity.CashCouponParams
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import io.reactivex.functions.Consumer
import java.util.ArrayList

class CashCouponCenterMyPresenter : BaseAppPresenter(), CashCouponCenterMyContract.Presenter {

    var mView: CashCouponCenterMyContract.View? = null

    override fun attachView(view: CashCouponCenterMyContract.View?) {
        this.mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    /**
     * The count callback gets the response data on success and null for both a non-OK response and
     * an error.
     */
    override fun getCashCouponNum() {
        val parm = RequestParams()
        startTask(MallApp.getInstance().service.getCouponMyNum(parm), Consumer {
            mView?.hideLoading()
            if (it.isOk()) {
                mView?.getCashCouponNumEntity(it.data)
            } else {
                mView?.getCashCouponNumEntity(null)
            }
        }, Consumer {
            mView?.getCashCouponNumEntity(null)
        })
    }

    override fun getList(pageIndex: Int, lastSource: String?, useScopeType: String?, orderBy: String?) {
        val parm = CashCouponParams()
        parm.pageIndex = pageIndex
        // The string "0" means leave lastSource unset; for example, "2" is sent as "2", and null
        // passes through as null.
        if (lastSource != "0")
            parm.lastSource = lastSource
        parm.useScopeType = useScopeType
        // overDay is always sent as "0", while useScopeType and orderBy are forwarded as given,
        // null included.
        parm.overDay = "0"
        parm.orderBy = orderBy
        val mObservable = MallApp.getInstance().service.getUserUnUsedCopList(parm)
        mView?.showLoading(true)
        // Errors are printed and the loading state is hidden before an empty list reaches the
        // view.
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
