/*
 * Loads the invite share settings for the attached view. It also turns a long share link into a
 * short one. The link request goes through the common API built by RetrofitUtil, not through
 * MineApp's service. Settings failures toast, while link failures fall back silently.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.ShareFriendContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.http.CommonServerApi
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class ShareFriendPresenter : BaseAppPresenter(), ShareFriendContract.Presenter {

    private var mView: ShareFriendContract.View? = null

    /** The register page (with the user's invite code in it), shortened when the backend can. */
    override fun getShortLink(url: String?) {
        // A null url falls back to an empty string, and that same value is what gets returned on
        // failure.
        val longUrl = url ?: ""
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).appChangeShortUrl(ChangeShortLinkParam(longUrl)), Consumer<BaseResponse<Any>> {
            // The view always gets a link. It is the short one only if the reply is ok and its
            // data is a String; otherwise it is the long url.
            mView?.getShortLink(if (it.isOk) (it.data as? String ?: longUrl) else longUrl)
        }, Consumer<Throwable> {
            // An error also returns the long url, with no toast.
            mView?.getShortLink(longUrl)
        })
    }

    override fun getData() {
        startTask(MineApp.instance.service.selectInviteShareSetting(RequestParams()), Consumer<BaseResponse<InviteShareSettingEntity>> {
            // The settings must be non-null to count as success.
            if (it.isOk && it.data != null) {
                mView?.doData(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun attachView(view: ShareFriendContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
