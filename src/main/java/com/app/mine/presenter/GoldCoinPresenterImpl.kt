/*
 * Loads one page of coin records. The View always receives a list: the page's records on an ok
 * response, and an empty list on a failed response or a request error. Because of this the View
 * can finish its page load either way. A failed response also shows its message as a toast.
 */
package com.app.mine.presenter

import app.activity.handler.BaseActivityPresenter
import app.module.contract.coin.ComplaintContract
import com.app.mine.MineApp
import com.app.mine.entity.CoinRecordEntity
import com.frame.common.entity.TotalEntity
import com.frame.core.entity.RequestListParm
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer
import java.util.ArrayList

class GoldCoinPresenterImpl : BaseActivityPresenter(), ComplaintContract.ComplaintContractPresenter {
    override fun attachView(mView: ComplaintContract.ComplaintContractView?) {
        this.mView = mView
    }

    override fun getDatas(pageIndex: Int) {
        startTask(MineApp.instance.service.selectCoinRecordList(RequestListParm().apply {
            this.pageIndex = pageIndex
        }), Consumer<BaseResponse<TotalEntity<CoinRecordEntity>>> {
            // Nothing is delivered when no View is attached; otherwise a fresh list is built for
            // every response.
            if (null != mView) {
                val list: MutableList<CoinRecordEntity> = ArrayList<CoinRecordEntity>()
                if (it.isOk) {
                    list.addAll(it.data.list)
                } else {
                    mView?.showToast(it.message)
                }
                mView?.onDataSuccess(list)
            }
        }, Consumer {
            mView?.onDataSuccess(ArrayList())
            mView?.showToast(it.message)
        })
    }

    /**
     * Assigned by attachView and never cleared in this class.
     */
    var mView: ComplaintContract.ComplaintContractView? = null
}
