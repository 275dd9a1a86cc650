/*
 * A shell screen: it places ShareFriendFragmnt in frag_container and sets up the status bar, with
 * an EmptyPresenter to satisfy the base class.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.ui.fragment.ShareFriendFragmnt
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.utils.StatusBarUtil

/**
 * 类描述：邀请新用户（邀请海报、邀请链接，带用户的邀请码）
 */
@Route(path = "/mine/InviteNewUserActivity")
class InviteNewUserActivity : BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {

    override fun getActivityLayoutId() = R.layout.mine_activity_share_friend

    override fun createPresenter() = EmptyPresenter()

    override fun initUIView() {
        super.initUIView()
        // After re-creation the fragment manager restores the earlier fragment, so this check
        // stops a second copy being added on top.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) {
            // commitAllowingStateLoss does not throw if state was already saved, but an add made
            // then can be lost.
            supportFragmentManager.beginTransaction().add(R.id.frag_container, ShareFriendFragmnt.newInstance()).commitAllowingStateLoss()
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }
}
