/*
 * Hosts the goods list fragment in a routed screen with no presenter logic: the layout supplies
 * fragment_container, initUIView fills it once, and setStatusBar makes the bar transparent over
 * the content.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.XSQGShopGoodsListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.utils.StatusBarUtil

@Route(path = "/mall/XSQGShopGoodsListActivity")
class XSQGShopGoodsListActivity : BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_goods_list_xsqg

    override fun initUIView() {
        super.initUIView()
        // After recreation the fragment manager restores the fragment already in the container, so
        // a new one is added only when the container is empty.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, XSQGShopGoodsListFragment.newInstance()).commitAllowingStateLoss()
        }
    }

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

}
