/*
 * Hosts one CashCouponCenterFragment in frag_container and passes it 1 plus the "current" value
 * from the launching intent. It also makes the status bar transparent with text color set through
 * StatusBarUtil.
 */
package com.app.mall.ui

import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.CashCouponCenterContract
import com.app.mall.presenter.CashCouponCenterPresenter
import com.app.mall.ui.fragment.CashCouponCenterFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.utils.StatusBarUtil

@Route(path = "/mall/CashCouponCenterActivity")
class CashCouponCenterActivity:BaseAppActivity<CashCouponCenterPresenter>(),CashCouponCenterContract.CashCouponCenterView {

    var current:Int = 0

    private fun getIntentData(){

        // Falls back to 0 when there is no intent or it has no "current" extra.
        current = intent?.getIntExtra("current",0) ?: 0

    }
    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_cash_coupon_center
    }

    override fun initUIView() {
        super.initUIView()
        getIntentData()

        current = intent?.getIntExtra("current",0) ?: 0

        // The null check stops a second fragment being added when the container already holds one,
        // as after recreation restores it.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) supportFragmentManager.beginTransaction().add(R.id.frag_container,
            CashCouponCenterFragment.newInstance(1,current))
            .commitAllowingStateLoss()

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only current is refreshed; the fragment already in the container keeps the value it was
        // created with.
        getIntentData()
    }


    override fun setStatusBar() {

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setStatusBarTextColor(this, false);
    }

    override fun createPresenter(): CashCouponCenterPresenter {

        return CashCouponCenterPresenter()
    }

    override fun getDialogPosition(): Int {

        return 12

    }

    override fun getDialogPositionType(): Int {

        return 1

    }

}
