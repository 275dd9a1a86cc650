/*
 * Backs the team coupon detail screen. It loads one coupon by id, claims it for the user, and
 * fetches recommended goods. The detail and claim calls use the ChatApp service, and the goods
 * call builds CommonServerApi through RetrofitUtil. Every callback first checks that mView is set,
 * so results that arrive with no attached view are dropped.
 */
package com.app.chat.presenter

import android.arch.lifecycle.LifecycleOwner
import app.activity.handler.BaseActivityPresenter
import com.app.chat.contract.TeamActsContract
import com.app.chat.ChatApp
import com.app.chat.entity.ParmsCollect
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.http.CommonServerApi
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer

/**
 * 群优惠卷。详情
 */
class TeamCopDetPresenter : BaseActivityPresenter(), TeamActsContract.TeamCopDetPresenter {
    var mView: TeamActsContract.TeamCopDetView? = null
    /**
     * Loading is hidden only when a view is attached. On success the whole respond.data is handed
     * to dataSuccess.
     */
    override fun getData(copId: String) {
        mView?.showLoading()
        val parms = ParmsCollect.TeamCopListParm()
        parms.id = copId
        startTask(ChatApp.instance.service.selectedTeamCopActDet(parms), Consumer { respond ->
            mView?.let {
                mView?.hideLoading()
            }
            if (respond.isOk) {
                mView?.let {
                    mView?.dataSuccess(respond.data)
                }
            } else {
                mView?.let {
                    mView?.showToast(respond.message)
                }
            }
        }, Consumer { e ->
            mView?.let {
                mView?.hideLoading()
                mView?.showToast(e.message)
            }
        })
    }

    override fun doOnActivityCreate() {
    }

    override fun attachView(view: TeamActsContract.TeamCopDetView?) {
        mView = view
    }

    override fun registerRxBusEvent() {
    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {
    }

    override fun detachView() {
        super.detachView()
    }

    /**
     * The size goes out as the string "100", not a number. No loading indicator is shown for this
     * call.
     */
    override fun getRecomdGoods() {
        val parm = DtkGoodsEntity.DtkGoodsParam()
        parm.size = "100"
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
            .getDtkCnxhGoodsList(parm),
            Consumer { respond ->
                mView?.let {
                    // Both result_list and map_data must be non-null before the forced unwrap. If
                    // either is null, the view gets no goods callback at all.
                    if (respond.data?.result_list != null && respond.data?.result_list?.map_data != null) {
                        mView?.onRecomdGoodsList(respond.data?.result_list?.map_data!!)
                    }
                }
            },
            Consumer {
                it.printStackTrace()
                mView?.let {
                    // On a thrown error the view gets an empty list, so the error path always ends
                    // with a goods callback.
                    mView?.onRecomdGoodsList(ArrayList())
                }
            })
    }

    /**
     * Sends only the coupon id. On a not-ok response the same server message goes both to a toast
     * and to receiveFailed.
     */
    override fun receiverCop(copId: String) {
        mView?.showLoading()
        val parms = ParmsCollect.TeamCopListParm()
        parms.id = copId
        startTask(ChatApp.instance.service.receiveTeamComCop(parms), Consumer { respond ->
            mView?.let {
                mView?.hideLoading()
            }
            if (respond.isOk) {
                mView?.let {
                    mView?.receiveSuccess()
                }
            } else {
                mView?.let {
                    mView?.showToast(respond.message)
                    mView?.receiveFailed(respond.message)
                }
            }
        }, Consumer { e ->
            mView?.let {
                mView?.hideLoading()
                mView?.showToast(e.message)
            }
        })
    }


}
