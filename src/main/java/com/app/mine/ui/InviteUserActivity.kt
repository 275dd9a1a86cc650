/*
 * Hosts one InviteUserFragment in a screen opened through its ARouter path, pairing it with an
 * empty presenter and a transparent status bar.
 */
package com.app.mine.ui

import com.frame.common.base.BaseAppActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.ui.fragment.InviteUserFragment
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.utils.StatusBarUtil

@Route(path = "/mine/InviteUserActivity")
class InviteUserActivity : BaseAppActivity<BaseEmptyContract.Presenter>(),BaseEmptyContract.View2 {
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_invite_user
    }

    override fun initUIView() {
        super.initUIView()
        // Adding only when the container is empty keeps a recreated activity from stacking a
        // second fragment over the one the fragment manager restores, and commitAllowingStateLoss
        // does not throw if state was already saved.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.frag_container, InviteUserFragment.newInstance()).commitAllowingStateLoss()
        }
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun getDialogPosition(): Int {
        return 8
    }

    override fun getDialogPositionType(): Int {
        return 1
    }
}
