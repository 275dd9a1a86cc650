/*
 * Screen that hosts RedEnvlopListFragment in frag_container. It has no logic of its own, so
 * EmptyPresenter stands in for the presenter. The status bar is made transparent, with its text
 * color set through StatusBarUtil.
 */
package com.app.mine.ui

import com.frame.common.base.BaseAppActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.ui.fragment.RedEnvlopListFragment
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.utils.StatusBarUtil

@Route(path = "/mine/RedEnviopeActivity")
open class RedEnvlopListActivity : com.frame.common.base.BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_red_envlop_list
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initUIView() {
        super.initUIView()
        // commitAllowingStateLoss avoids an exception if the state has already been saved. A newly
        // created list fragment is added only when the container does not already hold one.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.frag_container, RedEnvlopListFragment.newInstance()).commitAllowingStateLoss()
        }
    }

    override fun setStatusBar() {
        // The status bar is made transparent and, given null here, no view is shifted below it.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun getDialogPositionType(): Int {
        return 1
    }

    override fun getDialogPosition(): Int {
        return 7
    }
}
