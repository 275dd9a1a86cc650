/*
 * Backs the invite-friends screens: each method starts one request through startTask and passes
 * the result to the view held in mView. mView is set by attachView and cleared by detachView, and
 * every callback reaches it through ?., so results that arrive after detaching are dropped.
 * Failures are handled differently per call: the short link falls back to the long url, the
 * invitation figures call onFail, and the list, ranking and share settings show a toast on errors.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.entity.InviteUserEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.http.CommonServerApi
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class InviteUserPresenter : BaseAppPresenter(), InviteUserContract.Presenter {

    /**
     * Stays null until attachView runs and returns to null in detachView.
     */
    private var mView: InviteUserContract.View? = null

    /** The register page (with the user's invite code in it), shortened when the backend can. */
    override fun getShortLink(url: String?) {
        // Turning a null url into an empty string gives both the request and every fallback below
        // a non-null value.
        val longUrl = url ?: ""
        // The long url goes to CommonServerApi.getPinActRules wrapped in ChangeShortLinkParam, and
        // the response is typed Any, so the short link has to be read by a cast.
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).getPinActRules(ChangeShortLinkParam(longUrl)), Consumer<BaseResponse<Any>> {
            // The payload is used only when the response is ok and the payload is a String; any
            // other payload or a failed response falls back to longUrl, so an attached view
            // receives a link in every case.
            mView?.getShortLink(if (it.isOk) (it.data as? String ?: longUrl) else longUrl)
        }, Consumer<Throwable> {
            mView?.getShortLink(longUrl)
        })
    }

    override fun getInviteUser() {
        startTask(MineApp.instance.service.selectInviteUser(RequestParams()), Consumer<BaseResponse<InviteUserEntity>> {
            if (it.isOk) {
                mView?.onInviteUser(it.data)
            } else {
                // A non-ok response and a thrown error both call onFail, so the view gets a single
                // failure signal with no message.
                mView?.onFail()
            }
        }, Consumer<Throwable> {
            mView?.onFail()
        })
    }

    override fun getInviteUserHistory(page: Int, isList: Boolean) {
        // Only the page index is set, and every other paging field keeps RequestListParm's
        // default.
        val param = RequestListParm().apply {
            pageIndex = page
        }
        startTask(MineApp.instance.service.selectInviteUserList(param), Consumer<BaseResponse<MutableList<InviteUserEntity>>> {
            if (it.isOk) {
                mView?.onInviteUserList(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun getInviteUserRank() {
        startTask(MineApp.instance.service.selectInviteUserRank(RequestParams()), Consumer<BaseResponse<MutableList<InviteUserEntity>>> {
            if (it.isOk) {
                // A non-ok ranking response is dropped without a toast, unlike a thrown error.
                mView?.onInviteUserRank(it.data)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun getData() {
        startTask(MineApp.instance.service.selectInviteShareSetting(RequestParams()), Consumer<BaseResponse<InviteShareSettingEntity>> {
            if (it.isOk) {
                mView?.doData(it.data)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun attachView(view: InviteUserContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
