/*
 * Shows the share-friend screen as an ARouter-routed activity with an empty presenter, which
 * inflates its layout, puts one ShareFriendFragmnt into frag_container and makes the status bar
 * transparent.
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
 * 类描述：分享好友
 */
@Route(path = "/mine/ShareFriendActivity")
class ShareFriendActivity : BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {


    override fun getActivityLayoutId() = R.layout.mine_activity_share_friend

    override fun createPresenter() = EmptyPresenter()

    override fun initUIView() {
        super.initUIView()
        // The null check keeps a fragment that the fragment manager restored after recreation from
        // being added a second time.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) {
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the risk of losing this transaction.
            supportFragmentManager.beginTransaction().add(R.id.frag_container, ShareFriendFragmnt.newInstance()).commitAllowingStateLoss()
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

}
