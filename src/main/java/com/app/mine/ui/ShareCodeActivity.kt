/*
 * Shows and sets the user's custom invitation code. onCreate asks ShareCodePresenter for the user
 * info, which comes back through doIsUserInfo. That callback shows the default invitation and,
 * depending on whether a custom code exists, passes opposite flags to setGone for the custom-code
 * row and the setting link. Tapping the link opens SettingShareCodeFragment, whose success
 * callback sends the entered code to updateUserInvitation. doUserInViteEntity renders the
 * invitation text as HTML in a WebView.
 */
package com.app.mine.ui

import android.os.Bundle
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.ShareCodeContract
import com.app.mine.entity.UserInViteEntity
import com.app.mine.presenter.ShareCodePresenter
import com.app.mine.ui.fragment.SettingShareCodeFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.UserInfo
import kotlinx.android.synthetic.main.mine_activity_share_code.*

/**
 * 类描述：自定义邀请码
 */
@Route(path = "/mine/ShareCodeActivity")
class ShareCodeActivity : BaseAppActivity<ShareCodePresenter>(), ShareCodeContract.View {


    override fun getActivityLayoutId() = R.layout.mine_activity_share_code

    override fun createPresenter() = ShareCodePresenter()

    /** 初始化UI和数据 **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("自定义邀请码")
        mPresenter?.getUserInfo()
        onClickListener()
    }

    private fun onClickListener() {
        tvSetting.setOnClickListener {
            SettingShareCodeFragment.newInstance(supportFragmentManager)
                .onSuccessClickListener = (object : SettingShareCodeFragment.OnSuccessClickListener {
                    override fun OnSuccess(code: String) {
                        mPresenter?.updateUserInvitation(code)
                    }
                })
        }
    }

    override fun doIsUserInfo(userInfo: UserInfo?) {
        tvInvitation.text = userInfo?.invitation
        // A null userInfo, or a null or empty userInvitation, counts as no custom code. The row
        // gets the negated flag and tvSetting gets the flag itself, so the two calls always
        // receive opposite values.
        llUserInvitation.visibility =
            setGone(!(userInfo?.userInvitation == null || userInfo.userInvitation!!.isEmpty()))
        tvSetting.visibility = setGone(userInfo?.userInvitation == null || userInfo.userInvitation!!.isEmpty())
        // The custom code label is replaced only when userInvitation is non-null.
        userInfo?.userInvitation?.let {
            tvUserInvitation.text = it
        }
    }

    override fun doUserInViteEntity(entity: UserInViteEntity?) {
        tvContent.settings.defaultTextEncodingName = "utf-8"
        // The content is loaded as HTML in UTF-8 with a null base URL. The WebViewClient set next
        // keeps link loads inside this view.
        tvContent.loadDataWithBaseURL(null, entity?.inviteContent, "text/html", "utf-8", null)
        tvContent.webViewClient = WebViewClient()
    }
}
