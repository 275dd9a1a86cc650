/*
 * Shows the cash-coupon list screen. Three UserCopListFragment pages, created with 1, 2 and 3, sit
 * in a ViewPager that is bound to a TabLayout, and each tab's text comes from mTitles by index.
 * Tapping the title bar's right-hand text asks the presenter for the usage rule. The presenter
 * answers through onRuleSuccess, which opens that rule's title and content in
 * WebviewLoadRichDataActivity.
 */
package com.app.mine.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.UserCouponContract
import com.app.mine.presenter.UserCopListPresenterImpl
import com.app.mine.ui.fragment.UserCopListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.entity.RuleTipEntity

import kotlinx.android.synthetic.main.activity_my_cop_list.*

/**
 * @description : 我的现金券列表
 */
@Route(path = "/mine/MyCopListActivity")
class MyCopListActivity : BaseAppActivity<UserCouponContract.UserCopListPresenter>(), UserCouponContract.UserCopListView {

    // Tab index i shows mTitles[i] over the fragment created with i + 1, so this order must stay
    // aligned with the order of the mFragments.add calls.
    var mTitles = arrayOf("未使用", "已使用", "已过期")

    var mFragments: java.util.ArrayList<Fragment> = java.util.ArrayList()

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_my_cop_list
    }

    override fun getDialogPosition(): Int {
        return 12
    }

    override fun getDialogPositionType(): Int {
        return 1
    }

    override fun onDataSuccess(dataList: MutableList<UserCopItemEntity>) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("我的现金券")
        setRightBlackTitleText("使用规则")
        // Because of the safe call, a tap does nothing while mPresenter is null.
        setRightClick(View.OnClickListener {
            mPresenter?.getUseCopRule()
        })
        mFragments.add(UserCopListFragment.startNew(1))
        mFragments.add(UserCopListFragment.startNew(2))
        mFragments.add(UserCopListFragment.startNew(3))

        mTabLayout.addTab(mTabLayout.newTab())
        mTabLayout.addTab(mTabLayout.newTab())
        mTabLayout.addTab(mTabLayout.newTab())

        vpMycop.setOffscreenPageLimit(0);
        vpMycop.adapter = FmPagerAdapter(mFragments, supportFragmentManager)
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are written only
        // after it. The loop walks indices 0 to 2, and the safe call on getTabAt skips any index
        // that has no tab.
        mTabLayout.setupWithViewPager(vpMycop)
        (0..(mTitles.size - 1)).forEach {
            mTabLayout.getTabAt(it)?.text = mTitles[it]
        }
    }

    override fun createPresenter(): UserCopListPresenterImpl {
        return UserCopListPresenterImpl()
    }

    override fun onRuleSuccess(tipEntity: RuleTipEntity) {
        // The rule arrives as title plus rich-text content and is shown in a separate web-view
        // screen, not in a dialog here.
        WebviewLoadRichDataActivity.startAct(this, tipEntity.title, tipEntity.content)
    }
}
