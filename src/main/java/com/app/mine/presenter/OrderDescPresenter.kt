/*
 * Fetches order-description entries and passes them to an OrderDescView. It creates MineApiService
 * through RetrofitUtil on each fetchData call and sends an empty RequestParams. The overridden
 * lifecycle, RxBus and detach hooks have empty bodies here.
 */
package com.app.mine.presenter

import android.arch.lifecycle.LifecycleOwner
import app.activity.handler.BaseActivityPresenter
import com.app.mine.contract.MyOrderListContract
import com.app.mine.http.MineApiService
import com.frame.common.entity.OrderDescEntity
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class OrderDescPresenter : BaseActivityPresenter(), MyOrderListContract.OrderDescPresenter {
    private var mView: MyOrderListContract.OrderDescView? = null

    override fun fetchData() {
        mView?.showLoading()
        var param = RequestParams()
        startTask(RetrofitUtil.getInstance().createApi(MineApiService::class.java).getMyOrderDesc(param),
                io.reactivex.functions.Consumer<BaseResponse<List<OrderDescEntity>>>{t ->
                    mView?.hideLoading()
                    // On an ok response the whole list of OrderDescEntity goes to showUrlContent.
                    // Otherwise the server message is toasted, and network errors toast the
                    // exception message.
                    if (t.isOk) {
                        mView?.showUrlContent(t.data)
                    } else {
                        mView?.showToast(t.message)
                    }
                }, Consumer<Throwable> {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun registerRxBusEvent() {
    }

    override fun attachView(view: MyOrderListContract.OrderDescView?) {
        mView = view
    }

    override fun detachView() {

    }

    override fun doOnActivityCreate() {
    }


    override fun setLifecycleOwner(owner: LifecycleOwner?) {
    }


}
