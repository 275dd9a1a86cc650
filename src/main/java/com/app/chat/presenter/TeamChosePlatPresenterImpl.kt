/*
 * Loads the platform list for a team-activity screen, building the API through RetrofitUtil rather
 * than the app service, and reports the list or an error message to the attached view.
 */
package com.app.chat.presenter

import com.frame.common.http.CommonServerApi
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer
import app.activity.handler.BaseActivityPresenter
import app.chat.contract.TeamActivityContract

class TeamChosePlatPresenterImpl : BaseActivityPresenter(), TeamActivityContract.PlatDataPresenter {

    var mView: TeamActivityContract.PlatDataView?=null

    override fun attachView(mView: TeamActivityContract.PlatDataView?) {

        this.mView=mView

    }

    override fun getPlatDatas() {

        mView?.showLoading()

        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectPlatformList(RequestParams()), Consumer {
            mView?.hideLoading()
            if (it.isOk){
                mView?.onPlatDatasList(it.data)
            }else{
                // A non-ok response still sends an empty list and a toast with the server message.
                mView?.onPlatDatasList(arrayListOf())
                mView?.showToast(it.message)
            }
        }, Consumer {
            // On an exception no list is delivered, so the view keeps whatever it showed before.
            mView?.hideLoading()
            mView?.showToast(it.message)
            it.printStackTrace()
        })
    }
}
