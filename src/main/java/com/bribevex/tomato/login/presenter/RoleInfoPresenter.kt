/*
 * Sends the role, birth year and gender the view collected in one appSelectUserUpdate request,
 * with loading shown until the answer arrives. Success calls the view's doSuccess; a failed answer
 * or a request error shows its message.
 */
package com.bribevex.tomato.login.presenter

import com.bribevex.tomato.R
import com.bribevex.tomato.application.AppBaseApplication
import com.bribevex.tomato.login.contract.RoleInfoContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.UserInfo
import io.reactivex.functions.Consumer

/** 完善信息: the role, birth year and gender chosen after registering go to the user's profile. */
class RoleInfoPresenter : BaseAppPresenter(), RoleInfoContract.Presenter {

    private var mView: RoleInfoContract.View? = null

    override fun attachView(view: RoleInfoContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun updateUserInfo(role: String?, birth: String?, gender: String?) {
        val parm = UserInfo.Parm()
        parm.role = role
        parm.birth = birth
        // The values are sent as given, nulls included; nothing is checked here.
        parm.gender = gender
        mView?.showLoading(R.string.loading)
        startTask(AppBaseApplication.get().service.appSelectUserUpdate(parm), Consumer { response ->
            mView?.hideLoading()
            if (response.isOk) mView?.doSuccess() else mView?.showToast(response.message)
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }
}
