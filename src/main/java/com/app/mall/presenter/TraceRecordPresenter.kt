/*
 * Drives a coupon listing and trading screen by turning view requests into service calls. Each
 * public method shows loading, builds a request parameter object and passes the service call to
 * startTask with a success consumer and an error consumer. Both consumers hide loading and then
 * report back to the attached view. List and total queries give the view a parsed entity on
 * success, or null on a non-ok response or an error. Changes to a single coupon hand the caller's
 * position back so the view can update that row. The view must be set with attachView before any
 * call, and after detachView every callback reaches nothing because all view access goes through
 * mView?.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.TraceRecordContract
import com.app.mall.entity.CashCouponNumEntity
import com.app.mall.entity.CouponPublishParams
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.CouponStraceEntity
import com.frame.common.entity.CouponStraceFailEntity
import com.frame.core.entity.CashCopListParm
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson

import io.reactivex.functions.Consumer

class TraceRecordPresenter : BaseAppPresenter(), TraceRecordContract.Presenter {
    
    /**
     * Nullable view reference read by every callback through safe calls, so results arriving after
     * detachView are dropped without error.
     */
    var mView: TraceRecordContract.View? = null
    
    override fun attachView(view: TraceRecordContract.View?) {
        mView = view
    }
    
    override fun detachView() {
        // Base teardown runs before the view reference is cleared.
        super.detachView()
        mView = null
    }
    
    override fun checkCashShelves(page: Int, size: Int) {
        mView?.showLoading(true)
        val parm = RequestListParm()
        parm.pageIndex = page
        parm.pageSize = size
        startTask(MallApp.instance.service.checkCashShelves(parm), Consumer { response: BaseResponse<Any> ->
            mView?.hideLoading()
            if (response.isOk) {
                // The response data is typed Any, so it is written back to a JSON string with Gson
                // and parsed into the concrete entity class.
                val entity: CouponStraceEntity =
                    GsonUtils.parseJSON(Gson().toJson(response.data), CouponStraceEntity::class.java)
                mView?.getList(entity)
            } else {
                // A non-ok response still calls getList, with null, so the view gets a callback on
                // every outcome of the request.
                mView?.getList(null)
            }
        }, Consumer { e: Throwable? ->
            mView?.hideLoading()
            // The throwable or its message may be null, so showToast can receive null here.
            mView?.showToast(e?.message)
            mView?.getList(null)
        })
    }
    
    /**
     * Only the id is sent to the service; position is kept in the closure and used only to tell
     * the view which row succeeded.
     */
    override fun downCop(idT: String, position: Int) {
        mView?.showLoading(true)
        val parm = CashCopListParm()
        parm.id = idT
        startTask(MallApp.instance.service.cashCopDownCop(parm), Consumer { response: BaseResponse<Any> ->
            mView?.hideLoading()
            if (response.isOk) {
                mView?.onDownGoods(position)
                mView?.showToast("操作成功")
            } else {
                // On failure the server's message is shown and no row callback is made, unlike the
                // list methods, which always call back.
                mView?.showToast(response.message)
            }
        }, Consumer { e: Throwable? ->
            mView?.hideLoading()
            mView?.showToast(e?.message)
        })
    }
    
    override fun downPrice(idT: String, priceFen: Int, position: Int) {
        mView?.showLoading(true)
        val parm = CashCopListParm()
        parm.id = idT
        // The integer price is sent as its decimal string, so 1250 becomes "1250", while the view
        // receives the original Int.
        parm.saleMoney = priceFen.toString()
        startTask(MallApp.instance.service.cashCopDownPrice(parm), Consumer { response: BaseResponse<Any> ->
            mView?.hideLoading()
            if (response.isOk) {
                mView?.onDownPriceSuccess(position, priceFen)
                mView?.showToast("操作成功")
            } else {
                mView?.showToast(response.message)
            }
        }, Consumer { e: Throwable? ->
            mView?.hideLoading()
            mView?.showToast(e?.message)
        })
    }
    
    override fun editCop(idT: String, titleT: String, position: Int) {
        mView?.showLoading(true)
        val parm = CashCopListParm()
        parm.id = idT
        parm.title = titleT
        startTask(MallApp.instance.service.cashCopEdit(parm), Consumer { response: BaseResponse<Any> ->
            mView?.hideLoading()
            if (response.isOk) {
                // The new title given to the view is the one that was requested, not a value read
                // from the response.
                mView?.onEditTitleSuccess(titleT, position)
                mView?.showToast("操作成功")
            } else {
                mView?.showToast(response.message)
            }
        }, Consumer { e: Throwable? ->
            mView?.hideLoading()
            mView?.showToast(e?.message)
        })
    }
    
    /**
     * A null order is copied as-is into orderBy; page and size are passed through without bounds
     * checks.
     */
    override fun getCouponPublishList(order: String?, page: Int, size: Int) {
        mView?.showLoading(true)
        val params = CouponPublishParams()
        params.orderBy = order
        params.pageIndex = page
        params.pageSize = size
        startTask(MallApp.instance.service.getCouponPublish(params), Consumer { response: BaseResponse<Any> ->
            mView?.hideLoading()
            if (response.isOk) {
                val entity: CouponStraceEntity =
                    GsonUtils.parseJSON(Gson().toJson(response.data), CouponStraceEntity::class.java)
                mView?.getList(entity)
            } else {
                mView?.getList(null)
            }
        }, Consumer { e: Throwable? ->
            mView?.hideLoading()
            mView?.showToast(e?.message)
            mView?.getList(null)
        })
    }
    
    
    /**
     * Uses the same entity type and getList callback as the other list queries, so the view cannot
     * tell from the callback which list loaded.
     */
    override fun getCouponSellList(page: Int, size: Int) {
        mView?.showLoading(true)
        val parm = RequestListParm()
        parm.pageIndex = page
        parm.pageSize = size
        startTask(MallApp.instance.service.getCouponSellList(parm), Consumer { response: BaseResponse<Any> ->
            mView?.hideLoading()
            if (response.isOk) {
                val entity: CouponStraceEntity =
                    GsonUtils.parseJSON(Gson().toJson(response.data), CouponStraceEntity::class.java)
                mView?.getList(entity)
            } else {
                mView?.getList(null)
            }
        }, Consumer { e: Throwable? ->
            mView?.hideLoading()
            mView?.showToast(e?.message)
            mView?.getList(null)
        })
    }
    
    /**
     * Differs from getCouponSellList only in the service endpoint that is called.
     */
    override fun getCouponBuyList(page: Int, size: Int) {
        mView?.showLoading(true)
        val parm = RequestListParm()
        parm.pageIndex = page
        parm.pageSize = size
        startTask(MallApp.instance.service.getCouponBuyList(parm), Consumer { response: BaseResponse<Any> ->
            mView?.hideLoading()
            if (response.isOk) {
                val entity: CouponStraceEntity =
                    GsonUtils.parseJSON(Gson().toJson(response.data), CouponStraceEntity::class.java)
                mView?.getList(entity)
            } else {
                mView?.getList(null)
            }
        }, Consumer { e: Throwable? ->
            mView?.hideLoading()
            mView?.showToast(e?.message)
            mView?.getList(null)
        })
    }
    
    override fun getCouponNum(type: Int) { // 获取代金券信息
        mView?.showLoading(true)
        // Type 0 selects the sell total; any other value, such as 1 or -1, selects the buy total.
        // Each call sends a new RequestParams.
        startTask(if (type == 0) MallApp.instance.service.checkCashCopSellTotal(RequestParams()) else MallApp.instance.service.checkCashCopBuyTotal(
            RequestParams()
        ), Consumer { response: BaseResponse<Any> ->
            mView?.hideLoading()
            if (response.isOk) {
                val entity: CashCouponNumEntity =
                    GsonUtils.parseJSON(Gson().toJson(response.data), CashCouponNumEntity::class.java)
                // The parsed totals go to getCashNum instead of getList; non-ok responses and
                // errors pass null the same way the list methods do.
                mView?.getCashNum(entity)
            } else {
                mView?.getCashNum(null)
            }
        }, Consumer { e: Throwable? ->
            mView?.hideLoading()
            mView?.showToast(e?.message)
            mView?.getCashNum(null)
        })
    }
    
    /**
     * Failed records are parsed into CouponStraceFailEntity and reported through getFailList, so
     * they do not share the getList path.
     */
    override fun checkCashCopFail(page: Int, size: Int) {
        mView?.showLoading(true)
        val parm = RequestListParm()
        parm.pageIndex = page
        parm.pageSize = size
        startTask(MallApp.instance.service.checkCashCopFail(parm), Consumer { response: BaseResponse<Any> ->
            mView?.hideLoading()
            if (response.isOk) {
                val entity: CouponStraceFailEntity =
                    GsonUtils.parseJSON(Gson().toJson(response.data), CouponStraceFailEntity::class.java)
                mView?.getFailList(entity)
            } else {
                mView?.getFailList(null)
            }
        }, Consumer { e: Throwable? ->
            mView?.hideLoading()
            // As with the other queries, the error message is shown and the view still gets a null
            // result.
            mView?.showToast(e?.message)
            mView?.getFailList(null)
        })
    }
}
