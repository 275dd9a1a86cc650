/*
 * Hosts a four-tab pager of order lists. When the parent type is non-zero, every tab gets a
 * MyOtherOrderListFragment; when it is zero, every tab gets a MyOrderListFragment. newInstance
 * stores the type in arguments, onCreate reads it back, and initView then builds one child per tab
 * and binds the tabs to the pager.
 */
package com.app.mine.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.app.mine.R
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.BaseFragment
import com.frame.core.base.EmptyPresenter
import kotlinx.android.synthetic.main.fragment_my_order_parent_list.*

class MyOrderParentListFragment : BaseFragment<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {

    // Null until onCreate reads it from arguments; initView dereferences it with !!, so the
    // fragment must be created through newInstance.
    var orderParentType: Int? = null

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_my_order_parent_list
    }

    var mTitles = arrayOf("全部","待结算", "已结算", "已失效")
    var mFragments = ArrayList<Fragment>()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // With four pages, a limit of 4 keeps every child fragment alive while swiping between
        // tabs.
        mViewpager.offscreenPageLimit = 4
        // Cleared first so that a rebuilt view does not append a second set of child fragments.
        mFragments.clear()
        for (i in mTitles.indices) {
            mTablayoutSub.addTab(mTablayoutSub.newTab())
            if(orderParentType!!.toInt() != 0){
                mFragments.add(MyOtherOrderListFragment.newInstance(i))
            }else{
                mFragments.add(MyOrderListFragment.newInstance(i))
            }
        }
        mViewpager.adapter = FmPagerAdapter(mFragments, childFragmentManager)
        // setupWithViewPager rebuilds the tabs from the adapter, which is why the titles are
        // applied in the loop after this call.
        mTablayoutSub.setupWithViewPager(mViewpager)
        for (i in mTitles.indices) {
            mTablayoutSub.getTabAt(i)?.text = mTitles[i]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            orderParentType = it.getInt(order_type_parent)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(parentOrderType: Int) =
            MyOrderParentListFragment().apply {
                arguments = Bundle().apply {
                    putInt(order_type_parent, parentOrderType)
                }
            }
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }
}
