/*
 * Hosts MallSecondPageFragment for the activityCode taken from the "id" extra, with an empty
 * presenter behind the screen.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.MallSecondPageFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.utils.StatusBarUtil

@Route(path = "/mall/MallSecondPageActivity")
class MallSecondPageActivity :
    BaseAppActivity<BaseEmptyContract.Presenter>() , BaseEmptyContract.View2{
    /**
     * Injected by ARouter from the "id" extra. It stays "" when injection never runs or the extra is absent.
     */
    @Autowired(name = "id")
    @JvmField
    var activityCode :String = ""


    override fun getActivityLayoutId(): Int {
        return R.layout.activity_mall_second_page
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initUIView() {
        StatusBarUtil.setTransparentForImageViewInFragment(this,null)
        // The fragment is added only when the container is empty, so a recreated activity keeps
        // its restored fragment instead of stacking a second one; commitNow adds it before
        // initUIView returns.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, MallSecondPageFragment.newInstance(activityCode)).commitNow()
        }

    }

}
