/*
 * Fetches the user's profile, the fans summary and pages of the fan list, and reports each to an
 * attached view. The fans summary and every list page both arrive at doFens, so that one callback
 * receives both kinds of reply. The profile request and the summary request run independently and
 * may finish in either order.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MyFensContract
import com.app.mine.entity.FensEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequestParams
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class MyFensPresenter : BaseAppPresenter(), MyFensContract.Presenter {

    private var mView: MyFensContract.View? = null

    override fun getUserInfo() {
        val parm = UserInfo.Parm().apply {
            id = BaseInfo.getInstance().userInfo?.userId
        }
        startTask(MineApp.instance.service.appSelectUser(parm), Consumer<BaseResponse<UserInfo>> {
            if (it.isOk) {
                // Replaces the shared BaseInfo user on success; a reply that is not ok is silent
                // here, unlike the fans requests, which toast the message.
                BaseInfo.getInstance().userInfo = it.data
                mView?.doIsUserInfo(it.data)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
        startTask(MineApp.instance.service.selectUserFansStatic(RequestParams()), Consumer<BaseResponse<FensEntity>> {
            if (it.isOk) {
                mView?.doFens(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun getList(page: Int, type: String, keyWord: String, registerBeginTime: String, registerEndTime: String, userLvl: String, valid: String) {
        // Every value goes out as a string, and the page size is fixed at 10. page is sent
        // unchanged, so page 2 becomes pageIndex "2"; type is sent as subordinate and keyWord as
        // keyword.
        val param = FensEntity.param().apply {
            pageIndex = page.toString()
            pageSize = "10"
            subordinate = type
            keyword = keyWord
            this.registerBeginTime = registerBeginTime
            this.registerEndTime = registerEndTime
            this.userLvl = userLvl
            this.valid = valid
        }
        startTask(MineApp.instance.service.selectUserFansPage(param), Consumer<BaseResponse<FensEntity>> {
            if (it.isOk) {
                mView?.doFens(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun attachView(view: MyFensContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
