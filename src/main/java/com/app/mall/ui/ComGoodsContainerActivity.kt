/*
 * Hosts DtkHistoryLowFragment in a single container with a transparent status bar; the empty
 * presenter and view contract give the base activity what it needs without any loading logic of
 * its own.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.frame.common.base.BaseAppActivity
import com.app.mall.R
import com.app.mall.ui.fragment.DtkHistoryLowFragment
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.utils.StatusBarUtil

/**
 * The router path used to open this screen by name.
 */
@Route(path = "/mall/ComGoodsContainerActivity")
class ComGoodsContainerActivity : BaseAppActivity<BaseEmptyContract.Presenter>(),BaseEmptyContract.View2 {

    override fun getActivityLayoutId() = R.layout.activity_com_goods_container

    override fun initUIView() {
        super.initUIView()
        // When the activity is recreated the fragment manager may already hold a fragment in the
        // container, so a new one is added only if it is empty; commitNow adds it at once.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.frag_container, DtkHistoryLowFragment.newInstance()).commitNow()
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }


    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }
}
