/*
 * Loads three kinds of data for a cash-coupon charge screen: broadcast messages, banners and a
 * paged coupon list. Each is fetched from the app service through startTask and handed to the
 * attached view. attachView must run first, because every callback goes through mView and is
 * dropped while it is null. Both the response and the error paths end in a view callback, with
 * null or an empty list on failure, so the view always gets an answer.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.CashChargeContract
import app.activity.handler.BaseActivityPresenter
import com.frame.common.entity.CashMessageEntity
import com.frame.core.entity.CashCopListParm
import com.frame.core.entity.RequestParams
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import java.util.ArrayList

class CashChargePresenterImpl : BaseActivityPresenter(), CashChargeContract.CashChargePresenter {

    var mView: CashChargeContract.CashChargeListView? = null

    /**
     * isNew is not sent with the request; it is only passed back to the view with the result or
     * the null on error.
     */
    override fun checkCashBroadCast(isNew: Boolean) {
        val parm = RequestParams()
        startTask(MallApp.getInstance().service.checkCashBroadCast(parm), Consumer {
            // The list arrives untyped, so it is serialized again and parsed into CashMessageEntity
            if (it?.data is MutableList<*>)
                mView?.cashMessageList(GsonUtils.jsonToArrayList(Gson().toJson(it?.data), CashMessageEntity::class.java), isNew)
            else
                mView?.cashMessageList(null, isNew)
        }, Consumer { mView?.cashMessageList(null, isNew) })
    }

    override fun getBanner() {
        startTask(MallApp.getInstance().service.cashCopBanner(RequestParams()), Consumer {
            if (it.isOk()) {
                // An empty or null banner list calls onDataList with an empty list instead of
                // onBannerDatas, the same as a failed response.
                if (!it.data.isNullOrEmpty())
                    mView?.onBannerDatas(it.data!!)
                else
                    mView?.onDataList(ArrayList())
            } else {
                mView?.showToast(it.message)
                mView?.onDataList(ArrayList())
            }
        }, Consumer {
            mView?.showToast(it.message)
            mView?.onDataList(ArrayList())
        })
    }

    /**
     * Only non-empty platforms are sent, and copType 0 leaves useScopeType unset; for example,
     * copType 3 sends "3".
     */
    override fun getDataList(copType: Int, orderByT: String, page: Int, platforms: String?) {
        val parm = CashCopListParm()
        parm.pageIndex = page
        parm.orderBy = orderByT
        if (!platforms.isNullOrEmpty()) {
            platforms?.let {
                parm.platform = platforms
            }
        }
        if (copType != 0) {
            parm.useScopeType = copType.toString()
        }
        // The loading indicator is shown only for page 1 or lower, but both callbacks call
        // hideLoading on every page.
        if (page <= 1) {
            mView?.showLoading()
        }
        startTask(MallApp.getInstance().service.getCashCopList(parm), Consumer {
            mView?.hideLoading()
            if (it.isOk()) {
                // A missing data object, a null list or an empty list all reach the view as a new
                // empty list.
                if (it.data?.list != null && !it.data!!.list.isNullOrEmpty())
                    mView?.onDataList(it.data!!.list)
                else
                    mView?.onDataList(ArrayList())
            } else {
                mView?.showToast(it.message)
                mView?.onDataList(ArrayList())
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
            mView?.onDataList(ArrayList())
            it.printStackTrace()
        })
    }

    override fun attachView(view: CashChargeContract.CashChargeListView?) {
        mView = view
    }

}
