/*
 * Presenter for the cash coupon sort screen. It loads the saved coupon order, deletes entries and
 * submits a new order, each through the app service via startTask, and hands every outcome back to
 * the attached view. The view is held in mView between attachView and detachView, and every
 * callback uses safe calls, so results that arrive after detach are dropped.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.CashCouponSortContract
import com.app.mall.entity.CashCouponDeleteParams
import com.app.mall.entity.CashCouponSortParams
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.UserCopItemEntity
import com.frame.core.entity.RequestParams
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class CashCouponSortPresenter : BaseAppPresenter(), CashCouponSortContract.Presenter {

    private var mView: CashCouponSortContract.View? = null

    override fun attachView(view: CashCouponSortContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    /**
     * An ok reply delivers the parsed list. A not-ok reply or a thrown error shows the message and
     * delivers null, so an attached view gets exactly one onDataSuccess call per request.
     */
    override fun getCashCouponSortList() {
        startTask(MallApp.getInstance().service.appCashSortList(RequestParams()), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                // it.data is serialized back to JSON and parsed again, which turns the untyped
                // payload into a list of UserCopItemEntity.
                val data = GsonUtils.jsonToArrayList(Gson().toJson(it.data), UserCopItemEntity::class.java)
                mView?.onDataSuccess(data)
            } else {
                mView?.showToast(it.message)
                mView?.onDataSuccess(null)
            }
        }, Consumer {
            mView?.onDataSuccess(null)
            mView?.showToast(it?.message)
        })
    }

    /**
     * ids is passed as given in CashCouponDeleteParams, and onDeleteSuccess reports true only for
     * an ok reply.
     */
    override fun appCashSortDelete(ids: String?) {
        startTask(MallApp.getInstance().service.appCashSortDelete(CashCouponDeleteParams(ids)), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.onDeleteSuccess(true)
            } else {
                mView?.onDeleteSuccess(false)
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.onDeleteSuccess(false)
            mView?.showToast(it?.message)
        })
    }

    override fun getCashCouponSortInsert(ids: String?) {
        startTask(MallApp.getInstance().service.appCashSortInsert(CashCouponSortParams(ids)), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.onSubmitSuccess(true)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.showToast(it?.message)
        })
    }
}
