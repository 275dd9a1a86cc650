/*
 * Loads the profile and invite details, and changes the user's invitation code. After a successful
 * change it calls getUserInfo again, so both the profile and the invite details are requested
 * afresh. Those two requests run independently and report to the view in whichever order they
 * finish.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.ShareCodeContract
import com.app.mine.entity.UserInViteEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequestParams
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class ShareCodePresenter : BaseAppPresenter(), ShareCodeContract.Presenter {

    private var mView: ShareCodeContract.View? = null

    override fun getUserInfo() {
        val parm = UserInfo.Parm().apply {
            id = BaseInfo.getInstance().userInfo?.userId
        }
        startTask(MineApp.instance.service.appSelectUser(parm), Consumer<BaseResponse<UserInfo>> {
            if (it.isOk) {
                // Also replaces the shared BaseInfo user; replies that are not ok are dropped
                // without a toast, here and in the invite request below.
                BaseInfo.getInstance().userInfo = it.data
                mView?.doIsUserInfo(it.data)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
        startTask(MineApp.instance.service.selectUserInvite(RequestParams()), Consumer<BaseResponse<UserInViteEntity>> {
            if (it.isOk) {
                mView?.doUserInViteEntity(it.data)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun updateUserInvitation(code: String) {
        // The parameter carries only the new code; no user id is set on it here.
        val parm = UserInfo.Parm().apply {
            userInvitation = code
        }
        mView?.showLoading()
        startTask(MineApp.instance.service.updateUserInvitation(parm), Consumer<BaseResponse<Any>> {
            // hideLoading runs first in both callbacks, so the spinner shown above closes
            // whichever one runs.
            mView?.hideLoading()
            if (it.isOk) {
                getUserInfo()
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun attachView(view: ShareCodeContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
