/*
 * Routed screen that hosts a single ShopCommodityFragment. It builds the fragment from the shopId
 * and title that ARouter fills from the "id" and "id1" extras, uses an EmptyPresenter, and makes
 * the status bar transparent.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.ShopCommodityFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.utils.StatusBarUtil

import kotlin.jvm.JvmField

@Route(path = "/mall/ShopCommodityActivity")
class ShopCommodityActivity : BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {
    /**
     * Non-null; each keeps its "" default when its "id" or "id1" extra is absent.
     */
    @JvmField
    @Autowired(name = "id")
    var shopId: String = ""

    @JvmField
    @Autowired(name = "id1")
    var title: String = ""

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_shop_commodity
    }

    override fun initUIView() {
        super.initUIView()
        // After recreation the fragment manager restores the earlier fragment, so this check stops
        // a second copy from being added on top of it.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // commitAllowingStateLoss does not throw if state is already saved, but the add can
            // then be lost on a later restore.
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, ShopCommodityFragment.newInstance(shopId, title))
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
