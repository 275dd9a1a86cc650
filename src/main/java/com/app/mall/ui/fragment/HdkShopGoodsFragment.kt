/*
 * Shows a swipeable set of goods lists, one per category, under a horizontal category strip.
 * initView asks the presenter for the category list. doList uses the result to fill the strip and
 * to build one HdkShopGoodsListFragment per cat_id in the pager, in the same order. A tapped
 * category and the current page are kept on the same index in both directions.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.app.mall.R
import com.app.mall.contract.HdkShopGoodsListContract
import com.app.mall.presenter.HdkShopGoodsListPresenter
import com.app.mall.ui.adapter.HdkShopTitleAdapter
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.widget.CenterLayoutManager
import kotlinx.android.synthetic.main.mall_fragment_dou_coupon.*

class HdkShopGoodsFragment :
    BaseFragment<HdkShopGoodsListPresenter>(), HdkShopGoodsListContract.View {
    override fun doHdkOutUrl(entity: String) {
    }

    override fun doList(list: MutableList<HdkGoodsEntity>?) {
        // With a null or empty category list, the method returns before any pager is set up, so
        // the screen shows no pages.
        if (list.isNullOrEmpty()) return
        mAdapter.setSelect(0)

        mAdapter.setNewData(list)
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.setSelect(position)
            mViewpager.currentItem = position
        }

        // The pages are rebuilt from scratch so that they match the new category list one to one.
        mFragments.clear()
        for (i in 0 until list.size) {
            // cat_id is asserted non-null, so a category without an id throws here.
            mFragments.add(HdkShopGoodsListFragment.newInstance(list[i].cat_id!!))
        }
        mViewpager.currentItem = 0
        // Three pages on each side of the current page stay alive, so nearby categories keep their
        // loaded lists while the user swipes.
        mViewpager.offscreenPageLimit = 3
        mViewpager.adapter =
            FmPagerAdapter(mFragments, childFragmentManager)


        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                mAdapter.setSelect(position)
                centerLayoutManager.smoothScrollToPosition(
                    rvList,
                    RecyclerView.State(),
                    position
                )

                // After the centering scroll, the strip also scrolls directly to the title at that
                // position.
                rvList.smoothScrollToPosition(position)


            }
        })
    }

    var mAdapter: HdkShopTitleAdapter = HdkShopTitleAdapter(null) //商品列表适配
    lateinit var centerLayoutManager: CenterLayoutManager
    var mFragments: ArrayList<Fragment> = arrayListOf()

    companion object {
        fun newInstance(): HdkShopGoodsFragment {
            return HdkShopGoodsFragment()
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_dou_coupon
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // The category request is sent here, and its result comes back through doList.
        mPresenter?.selectTbCategoryList()

        centerLayoutManager = CenterLayoutManager(context, LinearLayout.HORIZONTAL, false)
        rvList.layoutManager = centerLayoutManager
        rvList.adapter = mAdapter

    }

    override fun createPresenter(): HdkShopGoodsListPresenter {
        return HdkShopGoodsListPresenter()
    }
}
