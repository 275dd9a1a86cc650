/*
 * Hosts a single PPJXShopGoodsListFragment in fragment_container under an empty presenter, and
 * sets the status bar through StatusBarUtil.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.PPJXShopGoodsListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.utils.StatusBarUtil

/**
 * 品牌旗舰店详情
 */
@Route(path = "/mall/PPJXShopGoodsListActivity")
class PPJXShopGoodsListActivity : BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {


    override fun getActivityLayoutId() = R.layout.mall_activity_goods_list_ppjx

    override fun createPresenter() = EmptyPresenter()

    override fun initUIView() {
        super.initUIView()
        // After recreation the fragment manager restores the earlier fragment, so this check keeps
        // a second copy from being added. commitAllowingStateLoss commits even if state has
        // already been saved.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, PPJXShopGoodsListFragment.newInstance())
                    .commitAllowingStateLoss()
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

}
