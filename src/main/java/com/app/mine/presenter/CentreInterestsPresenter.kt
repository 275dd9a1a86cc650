/*
 * Loads and changes the user's level for a level screen: selectUserLvlList fetches the current
 * user, and SelectUserLvlList1 then shows that user and starts the level-list request.
 * updateUserLvl posts a new level and, on success, reruns the whole load so the screen shows fresh
 * data. All callbacks read mView, which detachView clears, so responses that arrive late do
 * nothing.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.CentreInterestsContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequestParams
import com.frame.core.entity.UserInfo
import com.frame.core.entity.UserLvEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class CentreInterestsPresenter : BaseAppPresenter() , CentreInterestsContract.Presenter
{
    var mView : CentreInterestsContract.View ? = null
    override fun attachView(view: CentreInterestsContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun selectUserLvlList() {
        startTask(MineApp.instance.service.appSelectUser(UserInfo.Parm().apply {
            // The id comes from the cached user in BaseInfo, and it is null when no user is
            // cached.
            id = BaseInfo.getInstance().userInfo?.userId
        }), SelectUserLvlList1(this),
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }
    override fun updateUserLvl(userLvlId: String) {
        startTask(MineApp.instance.service.updateUserLvl(UserLvEntity.param().apply {
            this.userLvlId = userLvlId
        }), Consumer<BaseResponse<UserLvEntity>>{
            // The message is toasted before any refresh, whether or not the update succeeded.
            mView?.showToast(it.message)
            if (it.isOk){
                selectUserLvlList()
            }
        },Consumer<Throwable>{
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }
}
/**
 * Success callback for the user fetch; it reaches the view through the presenter's public mView
 * and starts the follow-up request with the presenter's startTask. When data is null, nothing runs
 * and no level list is loaded.
 */
class SelectUserLvlList1(val presenter: CentreInterestsPresenter) : Consumer<BaseResponse<UserInfo>> {
    override fun accept(it: BaseResponse<UserInfo>) {
        if (it.data != null)
        {
            presenter.mView?.doIsUserInfo(it.data)
            presenter.startTask(MineApp.instance.service.selectUserLvlList(RequestParams()), UserLvlListConsumer(this),
                UserLvlErrorConsumer(this))
        }
    }
}
