/*
 * Drives the red packet screens: the rule info, the paged packet list, the count of usable
 * chances, unclaimed chance grants, claiming a grant and the per-task record list. Each method
 * fires one request via startTask and answers through the attached view. A successful claim
 * re-fetches the usable count. When initFragment has been called, setLifecycleOwner binds the
 * requests to that fragment.
 */
package com.app.mine.presenter

import android.support.v4.app.Fragment
import com.app.mine.MineApp
import com.app.mine.contract.RedEnvlopeContract
import com.app.mine.entity.OrderRedEvpListParm
import com.app.mine.entity.RedRecordEntity
import com.app.mine.entity.RedpacEntity
import com.app.mine.entity.RedpacQualiEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class RedEnvlopePresenter : BaseAppPresenter(), RedEnvlopeContract.Presenter {

    private var mView: RedEnvlopeContract.View? = null

    /** Ties the requests to the fragment's life. */
    fun initFragment(fragment: Fragment) {
        setLifecycleOwner(fragment)
    }

    override fun getRuleDatas() {
        startTask(MineApp.instance.service.selectOrderRedTask(RequestParams()), Consumer<BaseResponse<RedpacEntity>> {
            if (it.isOk && it.data != null) {
                mView?.updateView(it.data)
            } else {
                // On a not-ok reply the view first gets null and then the server message through
                // updateViews, so old rule data can be cleared. A thrown error only toasts.
                mView?.updateView(null)
                mView?.updateViews(it.message)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun getRedenvlopeList(pageIndex: Int) {
        val param = OrderRedEvpListParm().apply {
            this.pageIndex = pageIndex
            pageSize = 10
        }
        startTask(MineApp.instance.service.selectOrderRedPackList(param), Consumer<BaseResponse<List<RedpacEntity>>> {
            if (it.isOk) {
                mView?.fillRedenvlopeList(it.data)
            } else {
                // A not-ok reply and a thrown error both show the empty state, with no toast.
                mView?.showEmptyView()
            }
        }, Consumer<Throwable> {
            mView?.showEmptyView()
        })
    }

    override fun getEnableRedpacNum() {
        startTask(MineApp.instance.service.selectOrderRedPackUserTimes(RequestParams()), Consumer<BaseResponse<Int>> {
            // A failed reply or a null count shows 0, and so does an error, so the view always
            // receives a number.
            mView?.showEnableRedNum(if (it.isOk) it.data ?: 0 else 0)
        }, Consumer<Throwable> {
            mView?.showEnableRedNum(0)
        })
    }

    override fun getReceiveQuilyList() {
        startTask(MineApp.instance.service.checkOrderRedPackTimes(RequestParams()), Consumer<BaseResponse<List<RedpacQualiEntity>>> {
            // The dialog opens only when at least one grant exists. Empty lists, not-ok replies
            // and errors are all ignored without any message.
            if (it.isOk && !it.data.isNullOrEmpty()) {
                mView?.showUnReceiveQuilyDialog(it.data)
            }
        }, Consumer<Throwable> {
        })
    }

    override fun receiveRedpacQuali(timesType: Int) {
        // timesType goes out as a string, so 2 is sent as "2".
        val param = OrderRedEvpListParm().apply { this.timesType = timesType.toString() }
        startTask(MineApp.instance.service.receiveOrderRedPackTimes(param), Consumer<BaseResponse<Any>> {
            if (it.isOk) {
                // After a successful claim the usable count is reloaded from the server, not
                // raised locally.
                getEnableRedpacNum()
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun getRecpacQualiRecordList(actId: String, pageIndex: Int) {
        val param = OrderRedEvpListParm().apply {
            // The activity id is sent as taskId.
            taskId = actId
            this.pageIndex = pageIndex
            pageSize = 10
        }
        startTask(MineApp.instance.service.selectOrderRedPackTimesRecord(param), Consumer<BaseResponse<RedRecordEntity>> {
            // A missing or empty record list shows the empty state, the same as a failed reply or
            // an error.
            if (it.isOk && !it.data?.list.isNullOrEmpty()) {
                mView?.showRecordList(it.data.list)
            } else {
                mView?.showEmptyView()
            }
        }, Consumer<Throwable> {
            mView?.showEmptyView()
        })
    }

    override fun attachView(view: RedEnvlopeContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
