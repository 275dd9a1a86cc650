/*
 * Shows the user's records as three tabs over a ViewPager, one fragment per tab. It implements the
 * same view contract as the withdrawal screen and creates a WithdrawPresenter, but every contract
 * callback is left empty. The Route path lets the screen be opened by that path string through
 * ARouter.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.WithdrawContract
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.WithdrawEntity
import com.app.mine.presenter.WithdrawPresenter
import com.app.mine.ui.fragment.ArresDetailListFragment
import com.app.mine.ui.fragment.BalanceDetailListFragment
import com.app.mine.ui.fragment.WithdrawRecordListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.entity.UserInfo
import kotlinx.android.synthetic.main.mine_activity_withdraw_record.*

@Route(path = "/mine/WithdrawRecordActivity")
class WithdrawRecordActivity : BaseAppActivity<WithdrawPresenter>(), WithdrawContract.View {

    var mFragments = ArrayList<Fragment>()

    override fun createPresenter() = WithdrawPresenter()

    override fun getActivityLayoutId() = R.layout.mine_activity_withdraw_record

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onClickListener()
        setTitleText("记录")

        // These titles follow the same order as the fragments added below: balance, arres, then
        // withdraw records.
        val titles =
            listOf<String?>(
                mContext.getString(R.string.balance_details),
                mContext.getString(R.string.arres_details),
                mContext.getString(R.string.withdraw_records)
            ).toTypedArray()
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        mFragments.add(BalanceDetailListFragment.newInstance())
        mFragments.add(ArresDetailListFragment.newInstance())
        mFragments.add(WithdrawRecordListFragment.newInstance())
        viewpager.adapter = FmPagerAdapter(mFragments, supportFragmentManager)
        // setupWithViewPager rebuilds the tabs from the pager adapter, replacing the three tabs
        // added above.
        tabLayout.setupWithViewPager(viewpager)
        // The titles are set after the tabs are rebuilt, so setupWithViewPager does not overwrite
        // them.
        for (i in titles.indices) {
            tabLayout.getTabAt(i)?.setText(titles[i])
        }
    }

    private fun onClickListener() {}
    // Presenter results are ignored here; each list fragment handles its own data.
    override fun doSuc() {

    }

    override fun doList(list: List<WithdrawEntity>, totalSize: Int) {

    }

    override fun doIsComissionStatic(entity: ComissionStaticEntity?) {

    }

    override fun doWithdraw(entity: WithdrawEntity) {

    }

    override fun doIsUserInfo(userInfo: UserInfo?) {
    }
}
