/*
 * Lists the user's coupons of one status a page at a time for the attached view. It also loads the
 * coupon rule for the cashCoupon type. Every coupon list request ends in an onDataSuccess call,
 * empty on failure. The rule request only toasts on failure.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.UserCouponContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.AppLowpriceParm
import com.frame.core.entity.RequestListParm
import io.reactivex.functions.Consumer

class UserCopListPresenterImpl : BaseAppPresenter(), UserCouponContract.UserCopListPresenter {

    private var mView: UserCouponContract.UserCopListView? = null

    override fun getDataList(status: Int, pageIndex: Int) {
        val parm = RequestListParm().apply {
            // Only the page index is set; the page size stays at whatever RequestListParm holds.
            this.pageIndex = pageIndex
        }
        val service = MineApp.instance.service
        // Status 2 picks getUserUsedCopList and 3 picks getUserExpirtCopList. Any other value,
        // such as 0 or 1, falls to getUserUnUsedCopList.
        val request = when (status) {
            2 -> service.getUserUsedCopList(parm)
            3 -> service.getUserExpirtCopList(parm)
            else -> service.getUserUnUsedCopList(parm)
        }
        startTask(request, Consumer {
            if (it.isOk) {
                // A missing page or list becomes an empty list.
                mView?.onDataSuccess(it.data?.list ?: mutableListOf())
            } else {
                mView?.showToast(it.message)
                // The empty list after the toast means the view gets onDataSuccess for every
                // request, whatever the outcome.
                mView?.onDataSuccess(mutableListOf())
            }
        }, Consumer {
            mView?.showToast(it.message)
            mView?.onDataSuccess(mutableListOf())
        })
    }

    override fun getUseCopRule() {
        val parm = AppLowpriceParm().apply {
            // The rule type is fixed to "cashCoupon".
            type = "cashCoupon"
        }
        startTask(MineApp.instance.service.selectUseCopRule(parm), Consumer {
            val rule = it.data
            // The rule must be non-null to count as success; otherwise the server message is
            // shown.
            if (it.isOk && rule != null) {
                mView?.onRuleSuccess(rule)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.showToast(it.message)
        })
    }

    override fun attachView(view: UserCouponContract.UserCopListView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
