/*
 * Shows a horizontal strip of category titles above a ViewPager with one goods-list page per
 * category. initView sets up the strip and asks the presenter for categories, and the titles come
 * back through doTitleList. doTitleList builds one PPSPShopGoodsListFragment per title and links
 * strip and pager both ways: tapping a title moves the pager, and swiping the pager highlights and
 * scrolls the matching title.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.app.mall.R
import com.app.mall.contract.PPJXShopGoodsListContract
import com.app.mall.presenter.PPJXShopGoodsListPresenter
import com.app.mall.ui.adapter.HdkShopTitleAdapter
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.widget.CenterLayoutManager

import kotlinx.android.synthetic.main.mall_fragment_goods_list_ppjx.*

class PPJXShopGoodsListFragment : BaseFragment<PPJXShopGoodsListPresenter>(), PPJXShopGoodsListContract.View {
    override fun getFragmentLayoutId(): Int = R.layout.mall_fragment_goods_list_ppjx
    // Assigned in initView; onPageSelected reads it, so it must be set before any page change
    // fires.
    private lateinit var centerLayoutManager: CenterLayoutManager

    companion object {
        /**
         * 用于提供给外部无参实例化此该类
         */
        fun newInstance(): PPJXShopGoodsListFragment {
            val fragment = PPJXShopGoodsListFragment()
            val bundle = Bundle()
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same as newInstance, but also puts "type" 1, which initView reads to hide the back
         * button.
         */
        fun newInstanceFromMainIndex(): PPJXShopGoodsListFragment {
            val fragment = PPJXShopGoodsListFragment()
            val bundle = Bundle()
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            bundle.putInt("type", 1)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Starts with no data; doTitleList fills it.
    private var mAdapter = HdkShopTitleAdapter(null)
    // Holds one child fragment per title, at the same index as the title's position in mAdapter.
    val mFragments = ArrayList<Fragment>()

    override fun doTitleList(list: MutableList<HdkGoodsEntity>) {
        // Selection goes back to 0 to match the pager being moved to item 0 below.
        mAdapter.setSelect(0)
        mAdapter.setNewData(list)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.setSelect(position)
            mViewpager.setCurrentItem(position)
        }
        // Cleared so that a repeated call rebuilds the pages instead of appending to the old ones.
        this.mFragments.clear()
        for (s in list) {
            // Throws if any title has a null cat_id.
            mFragments.add(PPSPShopGoodsListFragment.newInstance(s.cat_id!!))
        }
        mViewpager.setCurrentItem(0)
        // Keeps one page on each side of the current one alive.
        mViewpager.setOffscreenPageLimit(1)
        mViewpager.setAdapter(FmPagerAdapter(mFragments, childFragmentManager))
        // Pager changes drive the strip, the reverse of the click listener above.
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                mAdapter.setSelect(position)
                rvList.smoothScrollToPosition(position)
                // After the RecyclerView scroll, the strip's own layout manager is also asked to
                // scroll to the position, with a fresh RecyclerView.State.
                centerLayoutManager
                        .smoothScrollToPosition(
                                rvList,
                                RecyclerView.State(), position)
            }
        })
    }

    override fun initView(layout_view: View?, savedInstanceState: Bundle?) {

        // A missing "type" key gives 0, and null arguments also give 0, so only
        // newInstanceFromMainIndex (type 1) hides the back button.
        var type = arguments?.getInt("type") ?: 0
        if (type > 0) {
            hideBack()
        }
        mPresenter?.selectTbCategoryList()
        centerLayoutManager = CenterLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rvList.layoutManager = centerLayoutManager
        mAdapter.setTvColor("#333333")
        rvList.adapter = mAdapter
    }

    // Left empty; this screen only uses the title list.
    override fun doList(rows: List<PPJXGoodsEntity>, nexe: String) {
    }

    override fun doShopLogoList(rows: List<PPJXGoodsEntity>) {
    }

    override fun createPresenter(): PPJXShopGoodsListPresenter = PPJXShopGoodsListPresenter()
    override fun doGoodsList(e: PPJXGoodsEntity) {
    }

    override fun getStatusBarColor(): Int {
        return R.color.c_292434
    }
}
