/*
 * Creates, updates and loads a TeamPTClock activity through the app service, and also fetches its
 * rule data. Each request shows loading on the attached view and runs through startTask with a
 * success Consumer and an error Consumer. Both Consumers hide loading and report the result
 * through mView callbacks. Before create or update, the entity's payPassword is handed to
 * randomAndEnPsdParm and then blanked. Creation first uploads a local icon with PermissionHelper2,
 * then calls itself again once the upload returns.
 */
package com.app.chat.presenter

import android.content.Context
import app.activity.handler.BaseActivityPresenter
import app.goods.ad.GoodsAdHelper as PermissionHelper2
import com.app.chat.ChatApp
import com.app.chat.contract.TeamPTClockContract
import com.app.chat.entity.ParmsCollect
import com.app.chat.entity.TeamPTClockItemEntity
import com.frame.core.entity.RequestParams
import io.reactivex.functions.Consumer

class EditTeamPTClockActPresenterImpl : BaseActivityPresenter(), TeamPTClockContract.EditTeamPTClockActPresenter {

    /**
     * Set only through attachView and may be null. Every callback uses safe calls, so responses
     * arriving while no view is attached are dropped.
     */
    var mView: TeamPTClockContract.EditTeamPTClockActView? = null

    override fun addTeamPTClockAct(context: Context, parm: TeamPTClockItemEntity) {
        mView?.showLoading()

        /**
         * 如果图片地址不是以http开头, 说明需要先上传
         */
        if (parm.icon.length > 0 && !parm.icon.startsWith("http")) {
            val list: ArrayList<String> = ArrayList()
            list.add(parm.icon)
            // The upload result replaces icon and the method runs again. Hiding loading here pairs
            // with the showLoading that the re-entry issues.
            PermissionHelper2.uploadImagesToQiniu(context, list, Consumer {
                mView?.hideLoading()
                parm.icon = it
                addTeamPTClockAct(context, parm)
            }, Consumer {
                mView?.hideLoading()
                mView?.onSubmitDataFailed(it.message)
                mView?.showToast(it.message)
            })
            return
        }

        parm.randomAndEnPsdParm(parm.payPassword)

        // Cleared after randomAndEnPsdParm has used it, and before parm reaches the service call.
        parm.payPassword = ""

        val task = ChatApp.instance.service.createTeamPTClockAct(parm)

        startTask(task, Consumer {
            mView?.hideLoading()
            // A response that is not ok goes to onSubmitDataFailed without a toast. updateAct, by
            // contrast, toasts the message in both cases.
            if (it.isOk) mView?.onSubmitDataSuccess()
            else mView?.onSubmitDataFailed(it.message)
        }, Consumer {
            mView?.hideLoading()
            mView?.onSubmitDataFailed(it.message)
        })
    }

    override fun updateAct(parm: TeamPTClockItemEntity) {
        mView?.showLoading()
        parm.randomAndEnPsdParm(parm.payPassword)
        parm.payPassword = ""
        val task = ChatApp.instance.service.teamPTClockActUpdate(parm)
        startTask(task, Consumer {
            mView?.hideLoading()
            if (it.isOk) mView?.onSubmitDataSuccess()
            mView?.showToast(it.message)
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun teamPTClockActRule() {
        mView?.showLoading()

        val task = ChatApp.instance.service.teamPTClockActRule(RequestParams())
        startTask(task, Consumer {
            mView?.hideLoading()
            if (it.isOk) mView?.onRuleSuccess(it.data!!)
            else mView?.showToast(it.message)
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun getActDet(taskId: String) {
        mView?.showLoading()

        val task = ChatApp.instance.service.teamPTClockActDetManager(ParmsCollect.TeamPTClockListParm().apply {
            id = taskId
        })
        startTask(task, Consumer {
            mView?.hideLoading()
            if (it.isOk) mView?.onDataDetSuccess(it.data!!)
            else mView?.showToast(it.message)
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun attachView(t: TeamPTClockContract.EditTeamPTClockActView?) {
        mView = t
    }

}
