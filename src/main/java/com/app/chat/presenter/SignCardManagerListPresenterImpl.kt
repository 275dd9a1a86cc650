/*
 * Presenter for a paged list of team clock-in activities, with an action that finishes one of
 * them. Both requests show loading first and hide it in every consumer. The view reaches the
 * presenter through attachView, which must be called before any request.
 */
package com.app.chat.presenter

import com.app.chat.ChatApp
import com.app.chat.contract.TeamPTClockContract
import com.app.chat.entity.ParmsCollect
import io.reactivex.functions.Consumer
import app.activity.handler.BaseActivityPresenter

class SignCardManagerListPresenterImpl : BaseActivityPresenter(), TeamPTClockContract.SignCardManagerListPresenter {

    var mView: TeamPTClockContract.SignCardManagerListView ?=null

    override fun attachView(view: TeamPTClockContract.SignCardManagerListView?) {
        this.mView=view
    }

    /**
     * type is always sent as 1. Non-ok responses and errors both deliver an empty list, so the
     * view always gets a result for the page it asked for.
     */
    override fun getDataList(tid:String, status: Int, pageIndex: Int) {
        mView?.showLoading()
        val parm=ParmsCollect.TeamPTClockListParm()
        parm.status=status
        parm.type=1
        parm.tid=tid
        parm.pageIndex=pageIndex
        val service=ChatApp.instance.service
        startTask(service.teamPTClockActList(parm), Consumer {
            mView?.hideLoading()
            if (it.isOk){
                mView?.onDataSuccess(it.data.list)
            }else{
                mView?.onDataSuccess(arrayListOf())
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.onDataSuccess(arrayListOf())
            mView?.showToast(it.message)
        })
    }

    /**
     * Only id goes to the server; position is handed back to onFinishSuccess so the view can
     * update that row.
     */
    override fun finishAct(id: String,position:Int) {
        mView?.showLoading()
        val service=ChatApp.instance.service
        val parm= ParmsCollect.TeamPTClockListParm()
        parm.id=id
        startTask(service.teamPTClockActFinish(parm),Consumer{
            mView?.hideLoading()
            if (it.isOk){
                mView?.onFinishSuccess(position)
            }else{
                mView?.showToast(it.message)
            }
        },Consumer{
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
        mView?.showLoading()
    }
}
