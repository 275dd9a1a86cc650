/*
 * Presenter for the red packet change screen: each method builds a request, runs it through
 * startTask on the shared GroupApp service, and reports the outcome to the attached view. Every
 * callback goes through the nullable mView, so a response that arrives after detachView reaches no
 * view. OK responses hand their data to a view method, while other responses and thrown errors
 * usually become toasts. getUserInfo also stores the fetched user in the BaseInfo singleton.
 */
package com.app.group.presenter

import com.app.group.R
import com.app.group.app.GroupApp
import com.app.group.contract.GroupRedPacketChangeContract
import com.app.group.entity.GroupRedPacketChangeParam
import com.app.group.entity.GroupRedPacketEntity
import com.app.group.entity.GroupRedPacketListParam
import com.app.group.entity.GroupRedPacketResEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.GroupConfigEntity
import com.frame.core.entity.RequestParams
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson

import io.reactivex.functions.Consumer

class GroupRedPacketChangePresenter : BaseAppPresenter(), GroupRedPacketChangeContract.Presenter {


    var mView: GroupRedPacketChangeContract.View? = null


    override fun attachView(view: GroupRedPacketChangeContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getRecordList(beginDate: String?, changeType: String?, endDate: String?) {
        // The argument order differs from this method's signature: the param takes changeType
        // first, then beginDate and endDate.
        val param = GroupRedPacketListParam(changeType, beginDate, endDate)
        mView?.showLoading()
        // Loading is hidden first in both the success and the error callback, so the spinner is
        // taken down whatever the outcome; a thrown error with a null message gives no toast.
        startTask(GroupApp.instance.getService().groupRedPacketRecorder(param), Consumer<BaseResponse<GroupRedPacketResEntity>> {
            mView?.hideLoading()
            if (it.isOk()) {
                mView?.redPacketRecoderList(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            mView?.hideLoading()
            if (it.message != null)
                mView?.showToast(it.message)
        })
    }

    override fun getRecordType() {
        startTask(GroupApp.instance.getService().groupRedPacketChangeType(RequestParams()), Consumer<BaseResponse<Any>> {
            if (it.isOk()) {
                // The response is typed Any, so a list result is turned back into JSON and parsed
                // into GroupRedPacketEntity items, while any non-list data, including null,
                // reaches the view as null.
                if (it.data is MutableList<*>) {
                    mView?.redPacketRecodeType(GsonUtils.jsonToArrayList(Gson().toJson(it.data), GroupRedPacketEntity::class.java))
                } else {
                    mView?.redPacketRecodeType(null)
                }
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            // A thrown error with a null message only hides loading and shows no toast.
            mView?.hideLoading()
            if (it.message != null)
                mView?.showToast(it.message)
        })
    }

    override fun groupIndexConfig() {
        startTask(GroupApp.instance.getService().groupIndexConfig(RequestParams()), Consumer<BaseResponse<GroupConfigEntity>> {
            if (it.isOk()) {
                mView?.groupConfig(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            mView?.hideLoading()
            if (it.message != null)
                mView?.showToast(it.message)
        })
    }

    override fun groupRedPacketChange(poolAccount: String) {
        val rountParam = GroupRedPacketChangeParam(poolAccount)
        startTask(GroupApp.instance.getService().groupRedPacketChange(rountParam), Consumer<BaseResponse<Any>> {
            // The server message is toasted whether or not the change succeeded; on success it
            // comes right after changeSucc.
            if (it.isOk()) {
                mView?.changeSucc()
            }
            mView?.showToast(it.message)
        }, Consumer<Throwable> {
            mView?.hideLoading()
            if (it.message != null)
                mView?.showToast(it.message)
        })
    }

    public fun getUserInfo() {
        val parm = UserInfo.Parm()
        startTask(GroupApp.instance.getService().appSelectUser(parm), Consumer<BaseResponse<UserInfo>> {
            if (it.isOk()) {
                // The user is stored in the BaseInfo singleton before the view is told, so other
                // code can read it from there; a non-OK response updates nothing and shows
                // nothing.
                BaseInfo.getInstance().userInfo = it.data
                mView?.doIsUserInfo(it.data)
            }
        }, Consumer<Throwable> {
            mView?.hideLoading()
            // The resource text is searched for the error message, not the other way round, so any
            // message that is part of the un_login text is suppressed.
            if (it.message != null) {
                // no toast for the "not logged in" error
                if (!BaseApp.instance.applicationContext.getString(R.string.un_login).contains(it.message!!)) {
                    mView?.showToast(it.message)
                }
            }
        })
    }
}
