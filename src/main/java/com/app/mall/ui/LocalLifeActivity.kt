/*
 * Shows a single LocalLifeFragment inside the fl_fragment container under a transparent status
 * bar; the empty presenter gives the activity no data logic of its own.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.LocalLifeFragment
import com.frame.core.base.BaseActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.utils.StatusBarUtil

@Route(path = "/mall/LocalLifeActivity")
class LocalLifeActivity : BaseActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_local_life_layout
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun initUIView() {
        super.initUIView()
        // Looking the fragment up by its tag first stops a second copy being added when the
        // activity is recreated and the fragment manager has already restored the old one.
        if (supportFragmentManager.findFragmentByTag("LocalLifeFragment") == null) {
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of the transaction possibly being lost if the activity is then restored.
            supportFragmentManager.beginTransaction().add(R.id.fl_fragment, LocalLifeFragment(), "LocalLifeFragment").commitAllowingStateLoss()
        }
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }
}
