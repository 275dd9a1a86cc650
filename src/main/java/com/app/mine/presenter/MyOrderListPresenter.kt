/*
 * Sends filtered, paged order-list requests, fetches the marquee banner and loads the
 * cash-withdrawal rule, reporting results to a MyOrderListContract view. attachView must run
 * before any request so that callbacks reach a view, and detachView nulls it so later responses
 * are dropped through the safe calls. getList picks one of two endpoints by type but maps the same
 * filters onto OrderEntity.param for both.
 */
package com.app.mine.presenter

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.goods.ad.GoodsAdHelper
import com.app.mine.MineApp
import com.app.mine.contract.MyOrderListContract
import com.app.mine.entity.OrderEntity
import com.app.mine.entity.WithdrawEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.TotalEntity
import com.frame.common.widget.MarqueeTextView
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.SPUtils
import io.reactivex.functions.Consumer

class MyOrderListPresenter : BaseAppPresenter(), MyOrderListContract.Presenter {

    override fun detachView() {
        mView = null
    }

    private var mView: MyOrderListContract.View? = null

    /**
     * A type of "1" goes to selectGoodsOrderAppPage and any other value goes to
     * selectOtherGoodsOrderAppPage. Status maps to filters: "2" sets orderStatus "1" and isValid
     * "1", "3" sets orderStatus "3", and "4" sets status "4". Any other status, including null,
     * leaves those fields unset. For page 3 the request carries pageIndex "3" and pageSize "10".
     */
    override fun getList(page: Int, keyWord: String?, pltType: String?, tag: String?, startDate: String?, endDate: String?, status: String?, type: String) {
        mView?.showLoading(true)
        if (type == "1"){
            val param = OrderEntity.param()
            param.pageIndex = page.toString()
            if (status == "2") {
                param.orderStatus = "1"
                param.isValid = "1"
            }
            if (status == "3") {
                param.orderStatus = "3"
            }
            if (status == "4") {
                param.status = "4"
            }
            param.tag = tag
            param.createTimeBegin = startDate
            param.createTimeEnd = endDate
            param.pageSize = "10"
            param.orderSn = keyWord
            param.pltType = pltType
            startTask(MineApp.instance.service.selectGoodsOrderAppPage(param), Consumer<BaseResponse<TotalEntity<OrderEntity>>> { t ->
                mView?.hideLoading()
                // Only an ok response reaches the view, which gets the list inside TotalEntity. A
                // non-ok response just ends the loading state.
                if (t.isOk) {
                    mView?.doList(t.data.list)
                }
            }, Consumer<Throwable> {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
        }else{
            val param = OrderEntity.param()
            param.pageIndex = page.toString()
            param.pageSize = "10"
            param.orderSn = keyWord
            if (status == "2") {
                param.orderStatus = "1"
                param.isValid = "1"
            }
            if (status == "3") {
                param.orderStatus = "3"
            }
            if (status == "4") {
                param.status = "4"
            }
            param.pltType = pltType
            param.tag = tag
            param.createTimeBegin = startDate
            param.createTimeEnd = endDate
            startTask(MineApp.instance.service.selectOtherGoodsOrderAppPage(param), Consumer<BaseResponse<TotalEntity<OrderEntity>>> { t ->
                mView?.hideLoading()
                if (t.isOk) {
                    mView?.doList(t.data.list)
                }
            }, Consumer<Throwable> {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
        }
    }

    /**
     * The cached SHOP_MARQUE_CONFIG value is read before the fetch, so the hint decision uses
     * whatever was stored at call time. The as? cast turns a non-String value into null, which
     * isNullOrEmpty treats like an empty config.
     */
    fun getMarqueeDatas (mActivity: Activity?, mqvView: MarqueeTextView?, type: String?, tvHint: TextView?) {
        val configStr = SPUtils.get("SHOP_MARQUE_CONFIG", "") as? String
        GoodsAdHelper.getInstance().fetchMarqueeList (type, {
            // Show the marquee; the hint is only shown when a cached config exists
            if (mActivity != null && !mActivity.isFinishing) {
                mqvView?.visibility = View.VISIBLE
                tvHint?.visibility = if (configStr.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }, {
            // If the fetch fails, both the marquee and the hint are hidden. The isFinishing check
            // stops a late callback from touching the views of a closing activity.
            if (mActivity != null && !mActivity.isFinishing) {
                mqvView?.visibility = View.GONE
                tvHint?.visibility = View.GONE
            }
        })
    }

    /**
     * Requests the withdrawal rule with a default WithdrawEntity.param and shows no loading
     * indicator. An ok response is handed to doWithdraw, and anything else becomes a toast.
     */
    override fun selectExtractCashRule() {
        var param = WithdrawEntity.param()
        startTask(MineApp.instance.service.selectExtractCashRule(param), Consumer<BaseResponse<WithdrawEntity>> { t ->
            if (t.isOk) {
                mView?.doWithdraw(t.data)
            } else {
                mView?.showToast(t.message)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun attachView(view: MyOrderListContract.View?) {
        mView = view
    }

}
