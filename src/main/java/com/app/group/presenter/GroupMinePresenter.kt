/*
 * Backs the "mine" screen by fetching the pin totals and the current user's profile from the group
 * service and passing them to the attached view. A successful profile fetch also replaces the user
 * held in the BaseInfo singleton. The view is set by attachView and cleared by detachView, and
 * callbacks use safe calls so they are dropped after detach.
 */
package com.app.group.presenter

import com.app.group.R
import com.app.group.app.GroupApp
import com.app.group.contract.GroupMineContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequestParams
import com.frame.core.entity.UserInfo

import io.reactivex.functions.Consumer

class GroupMinePresenter : BaseAppPresenter(), GroupMineContract.Presenter<GroupMineContract.View> {
    var mView: GroupMineContract.View? = null

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * A non-ok response toasts the server message. A failure hides loading and toasts only when a
     * message exists.
     */
    fun getPinTotal() {
        val requestParams = RequestParams()
        startTask(GroupApp.getInstance().service.getPinTotal(requestParams!!),
                Consumer { response ->
                    if (response.isOk) mView?.getPinTotal(response.data)
                    else mView?.showToast(response.message)
                },
                Consumer { e ->
                    mView?.hideLoading()
                    if (e.message != null) mView?.showToast(e.message)
                })
    }

    fun getUserInfo() {
        val parm = UserInfo.Parm()
        startTask(GroupApp.getInstance().service.appSelectUser(parm),
                Consumer { response ->
                    if (response.isOk) {
                        // The user is stored before the view is notified, so anything the view
                        // reads from BaseInfo already sees the new data.
                        BaseInfo.getInstance().userInfo = response.data
                        mView?.doIsUserInfo(response.data)
                    }

                }, Consumer { e ->
                    mView?.hideLoading()
                    val message = e.message
                    // Failures whose message is contained in the un_login string are not toasted,
                    // so not-logged-in errors stay quiet. All other non-null messages are shown.
                    if (message != null && !BaseApp.instance.applicationContext.getString(R.string.un_login).contains(message)) {
                        mView?.showToast(e.message)
                    }
                })
    }

    override fun attachView(view: GroupMineContract.View?) {
        mView = view
    }
}
