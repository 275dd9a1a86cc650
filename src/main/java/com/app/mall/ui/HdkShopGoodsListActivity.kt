/*
 * Hosts one DouCouponListFragment in R.id.fragment_container under the ARouter path shown, with a
 * transparent status bar and an EmptyPresenter.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.DouCouponListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.utils.StatusBarUtil

/**
 * 好单库商品列表
 */

@Route(path = "/mall/HdkShopGoodsListActivity")
class HdkShopGoodsListActivity : BaseAppActivity<EmptyPresenter>(),
    BaseEmptyContract.View2 {

    override fun getActivityLayoutId() = R.layout.mall_activity_goods_list_hdk

    override fun initUIView() {
        super.initUIView()
        // The null check stops a second fragment being added when the activity is recreated and
        // the fragment manager has already restored the first one. commitAllowingStateLoss lets
        // the commit run even after state is saved, at the cost of possibly losing it.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    DouCouponListFragment.newInstance()
                )
                .commitAllowingStateLoss()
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
