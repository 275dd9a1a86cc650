/*
 * Pairs a horizontal category strip (rvList) with a ViewPager of goods lists, one page per
 * category. initView asks the presenter for categories, and the doList callback fills the strip.
 * doList also builds one HdkShopGoodsListFragment per category from its cat_id, so index i in the
 * strip and in the pager refer to the same category. Tapping a tab moves the pager, and swiping
 * the pager highlights and scrolls to the matching tab.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.app.mall.R
import com.app.mall.contract.HdkShopGoodsListContract
import com.app.mall.presenter.HdkShopGoodsListPresenter
import com.app.mall.ui.adapter.HdkShopTitleAdapter
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.widget.CenterLayoutManager
import kotlinx.android.synthetic.main.mall_fragment_dou_coupon.*

class DouCouponListFragment : BaseFragment<HdkShopGoodsListPresenter>(), HdkShopGoodsListContract.View {
    // Starts with no data; it is filled by doList.
    var mAdapter = HdkShopTitleAdapter(null)

    var mFragments = arrayListOf<Fragment>()

    private val centerLayoutManager: CenterLayoutManager = CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
    override fun doList(list: MutableList<HdkGoodsEntity>?) {
        // A null or empty result leaves the existing tabs and pages as they are.
        if (list == null || list.isEmpty()) return
        mAdapter?.setSelect(0)
        mAdapter.setNewData(list)
        // A tap selects tab i and shows page i, which matches because page i was built from
        // list[i].
        mAdapter.setOnItemClickListener { _, view, i ->
            mAdapter?.setSelect(i)
            mViewpager.currentItem = i
        }
        mFragments?.clear()
        for (i in 0 until list?.size!!) {
            // A null cat_id throws here.
            this@DouCouponListFragment.mFragments.add(HdkShopGoodsListFragment.newInstance(list[i].cat_id!!))
        }
        mViewpager.currentItem = 0
        // Up to three pages on each side of the current one stay alive.
        mViewpager.offscreenPageLimit = 3
        mViewpager.adapter = FmPagerAdapter(mFragments, childFragmentManager)
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            // The strip follows the pager, so swiping to page 2 highlights tab 2 and scrolls it
            // into view.
            override fun onPageSelected(position: Int) {
                mAdapter?.setSelect(position)
                centerLayoutManager?.smoothScrollToPosition(rvList, RecyclerView.State(), position)
                rvList.smoothScrollToPosition(position)
            }
        })
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_dou_coupon
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // The request is sent before the strip is set up; its results arrive later through doList.
        mPresenter?.selectTbCategoryList()
        rvList.layoutManager = centerLayoutManager
        rvList.adapter = mAdapter
    }


    override fun createPresenter(): HdkShopGoodsListPresenter {
        return HdkShopGoodsListPresenter()
    }

    companion object {
        fun newInstance(): DouCouponListFragment {
            return DouCouponListFragment()
        }

        /**
         * Builds the same fragment with FRAGMENT_EXTRA_TYPE set to 1 in its arguments.
         */
        fun newInstanceFromMainIndex(): DouCouponListFragment {
            var fragment = DouCouponListFragment()
            var bundle = Bundle()
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.setArguments(bundle)
            return fragment
        }


    }

    override fun doHdkOutUrl(entity: String) {

    }
}
