/*
 * Builds a category browser: a horizontal strip of titles above a ViewPager holding one
 * DtkHistoryLowListFragment per title. initView sets up the strip, then takes the title list
 * directly from the presenter and hands it to doList. doList fills the strip, creates one page per
 * title in the same order, and links the two. A title tap switches the page, and a page change
 * highlights and scrolls to the matching title. The goods callback from the presenter is left
 * empty.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.app.mall.R
import com.app.mall.contract.DtkHisLowContract
import com.app.mall.presenter.DtkGoodsHisLowPresenterImpl
import com.app.mall.ui.adapter.HdkShopTitleAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.widget.CenterLayoutManager

import java.util.ArrayList

class DtkHistoryLowFragment : BaseFragment<DtkHisLowContract.Presenter>(),DtkHisLowContract.View {

    companion object {
        fun newInstance(): DtkHistoryLowFragment {
            return DtkHistoryLowFragment()
        }
    }

    /**
     * The adapter's selected index mirrors the ViewPager's current page.
     */
    var mAdapter = HdkShopTitleAdapter(null)

    /**
     * Pages are kept in the same order as the titles, so one position indexes both.
     */
    var mFragments = ArrayList<Fragment>()
    /**
     * This is assigned in initView before doList can register the listener that uses it.
     */
    lateinit var centerLayoutManager: CenterLayoutManager


    fun doList(list: List<HdkGoodsEntity>?) {

        // A null or empty list leaves both the strip and the pager without content.
        if (list == null || list.isEmpty()) return

        // 标题列表
        mAdapter.setSelect(0)
        mAdapter.setNewData(list)
        mAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                mAdapter.setSelect(position)
                requireView().findViewById<ViewPager>(R.id.mViewpager).setCurrentItem(position)
            }

        // The list is cleared so that a repeated call does not pile up old pages. Each title must
        // have a cat_id, or the !! throws.
        mFragments.clear()
        val size = list.size
        for (i in 0 until size) {
            mFragments.add(DtkHistoryLowListFragment.newInstance(list[i].cat_id!!))
        }
        // ViewPager
        requireView().findViewById<ViewPager>(R.id.mViewpager).offscreenPageLimit = 3
        // The pages go to childFragmentManager, so they belong to this fragment.
        requireView().findViewById<ViewPager>(R.id.mViewpager).adapter = FmPagerAdapter(
            mFragments,
            childFragmentManager
        )
        requireView().findViewById<ViewPager>(R.id.mViewpager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    mAdapter.setSelect(position)
                    // The layout manager scrolls the selected title toward the centre of the
                    // strip.
                    centerLayoutManager.smoothScrollToPosition(requireView().findViewById<RecyclerView>(R.id.rvList),
                        RecyclerView.State(),position)
                    requireView().findViewById<RecyclerView>(R.id.rvList).smoothScrollToPosition(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
            })

        // Starts on the first page, matching the initial title selection.
        requireView().findViewById<ViewPager>(R.id.mViewpager).setCurrentItem(0)
    }


    /**
     * The goods callback is not used by this screen.
     */
    override fun onDataSuccess(dataList: List<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>?) {

    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_activity_goods_list_his_lowprice
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // The strip scrolls horizontally and is not reversed.
        centerLayoutManager = CenterLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = centerLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter

        // The titles are fetched synchronously. With no presenter the call yields null, which
        // doList ignores.
        doList(mPresenter?.getTitleList())
    }

    override fun createPresenter(): DtkGoodsHisLowPresenterImpl {
        return DtkGoodsHisLowPresenterImpl()
    }

}
