/*
 * Loads partner report details or reward lists through the app service and hands them to the view
 * held in mView. Both requests share one flow: show loading, run the call with startTask, and hide
 * loading on success or error. The result is then either the list or a toast of the message. mView
 * lives between attachView and detachView, and every callback uses safe calls, so a response
 * arriving after detach does nothing.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.entity.PartnerBillEntity
import com.app.mine.entity.PartnerRequestDetailEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class PartnerBillDetailPresenter : BaseAppPresenter(), PartnerBillDetailContract.Presenter {

    private var mView: PartnerBillDetailContract.View? = null

    override fun attachView(view: PartnerBillDetailContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * 获取合伙人历史报表详情
     */
    override fun getHisPartnerReportPageDetail(reportId: String) {
        mView?.showLoading()
        val params = PartnerRequestDetailEntity(reportId)
        startTask(
                MineApp.getInstance().service.getPartnerReportListDetail(params),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk()) {
                        // Only list payloads reach the view; any other data, null included, ends
                        // with loading hidden and no callback.
                        if (it.data is MutableList<*>){
                            // The untyped data is turned back into JSON and parsed again to get
                            // typed PartnerBillEntity items.
                            mView?.onHisPartnerReportPageDetail(GsonUtils.jsonToArrayList(Gson().toJson(it.data), PartnerBillEntity::class.java))
                        }
                    } else {
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                })
    }

    /**
     * 获取合伙人奖励明细
     */
    fun getPartnerReward(currentDate: String?) {
        mView?.showLoading()
        val params = PartnerRequestDetailEntity(currentDate)
        startTask(
                MineApp.getInstance().service.getPartnerReward(params),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk()) {
                        if (it.data is MutableList<*>){
                            // Rewards arrive through the same callback as report details, so the
                            // view cannot tell which request answered.
                            mView?.onHisPartnerReportPageDetail(GsonUtils.jsonToArrayList(Gson().toJson(it.data), PartnerBillEntity::class.java))
                        }
                    } else {
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                })
    }
}
