/*
 * Shows two order pages in a tab strip over a pager, each an OrderFindFragment built with mode 1
 * or 2. onCreate fills mFragments, hands them to the pager through FmPagerAdapter, links the
 * TabLayout to the pager and only then titles the tabs from mTitles by index.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MyOrderSearchContract
import com.app.mine.entity.OrderEntity
import com.app.mine.presenter.MyOrderSearchPresenter
import com.app.mine.ui.fragment.OrderFindFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.utils.FmPagerAdapter
import kotlinx.android.synthetic.main.mine_activity_order_search.*

@Route(path = "/mine/OrderSearchActivity")
class OrderSearchActivity : BaseAppActivity<MyOrderSearchPresenter>(), MyOrderSearchContract.View {
    // Index i titles tab i, so this order must match mFragments: index 0 pairs with mode 1 and
    // index 1 with mode 2.
    var mTitles = arrayOf("订单查询", "订单找回")
    val mFragments = ArrayList<Fragment>()
    override fun doSuc() {

    }

    override fun doList(list: MutableList<OrderEntity>) {

    }

    override fun getActivityLayoutId(): Int {

        return R.layout.mine_activity_order_search
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onClickListener()
        setTitleText("订单查询")
        mFragments.add(OrderFindFragment.newInstance(1))
        mTabLayout.addTab(mTabLayout.newTab())
        mFragments.add(OrderFindFragment.newInstance(2))
        mTabLayout.addTab(mTabLayout.newTab())
        mViewpager.offscreenPageLimit = 2
        mViewpager.adapter = FmPagerAdapter(mFragments, supportFragmentManager)
        mTabLayout.setupWithViewPager(mViewpager)

        // Runs after setupWithViewPager, since linking the pager can rebuild the tabs and drop any
        // text set before it.
        mTitles.indices.forEach {
            mTabLayout.getTabAt(it)?.text = mTitles[it]
        }

    }

    override fun createPresenter(): MyOrderSearchPresenter {
        return MyOrderSearchPresenter()
    }

    private fun onClickListener() {

    }
}
