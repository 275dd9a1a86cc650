/*
 * Hosts one ThemeFragment in the fragment_container view, built from two string extras that the
 * router fills under the keys "id" and "id1"; initUIView hands both to ThemeFragment.newInstance.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.ThemeFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.utils.StatusBarUtil

import kotlin.jvm.JvmField

@Route(path = "/mall/ThemeActivity")
class ThemeActivity : BaseAppActivity<BaseEmptyContract.Presenter>(),BaseEmptyContract.View2 {

    /**
     * Filled from the routed "id" extra, and stays an empty string if the caller leaves it out.
     */
    @Autowired(name = "id")
    @JvmField
    var themeId: String = ""

    @Autowired(name = "id1")
    @JvmField
    var title: String = ""

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_theme
    }

    override fun initUIView() {
        super.initUIView()
        // The null check keeps a second fragment from being added when the activity is recreated
        // and the fragment manager has already restored one into the container.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container,ThemeFragment.newInstance(themeId,title)).commitAllowingStateLoss()
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this,false)
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }
}
