/*
 * Fetches the cash-coupon list for the attached view. getData shows loading and runs the
 * cashCouponNum request through startTask. On success or failure it hides loading and hands the
 * view either a list or null. attachView sets mView and detachView clears it, and every callback
 * goes through ?. so a response that arrives after detach is dropped.
 */
package com.frame.common.presenter

import com.frame.common.base.BaseAppPresenter
import com.frame.common.contract.CashCouponRulesContract
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.http.CommonServerApi
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson

import io.reactivex.functions.Consumer

class CashCouponRulesPresenter : BaseAppPresenter(), CashCouponRulesContract.Presenter {

    var mView: CashCouponRulesContract.View? = null

    override fun attachView(view: CashCouponRulesContract.View?) {
        this.mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getData(params: CashCouponNumParams?) {

        mView?.showLoading()

        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).cashCouponNum(params), Consumer<BaseResponse<Any>> { response ->
            mView?.hideLoading()
            if (response.isOk) {
                val gson = Gson()
                val entity = UserCopItemEntity::class.java
                // response.data is untyped, so it is serialized back to JSON and parsed again as a
                // list of UserCopItemEntity.
                val list = GsonUtils.jsonToArrayList(gson.toJson(response.data), entity)
                mView?.getList(list)
            } else {
                mView?.getList(null)
            }
        }, Consumer<Throwable> { e ->
            mView?.hideLoading()
            e.printStackTrace()
            // On error the view still receives null, as it does for a non-ok response, and it also
            // gets the exception message as a toast.
            mView?.getList(null)
            mView?.showToast(e.message)
        })

    }
}
