/*
 * Builds a category strip with one paged goods list per category. initView asks the presenter for
 * the titles and sets a centering horizontal layout on the title strip. doTitleList then fills the
 * strip and creates a GYZCShopGoodsListFragment in the ViewPager for each title's cid, in the same
 * order. Tapping a title moves the pager, and swiping the pager selects and centers the matching
 * title. This keeps the title index and the page index equal.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.app.mall.R
import com.app.mall.contract.GYZQShopGoodsListContract
import com.app.mall.presenter.GYZCShopGoodsListPresenter
import com.app.mall.ui.adapter.GYZCShopTitleAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HDKGoodsEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.widget.CenterLayoutManager
import kotlinx.android.synthetic.main.mall_activity_goods_list_gyzc.*

class GYZCShopGoodsListParentFragment :
    BaseFragment<GYZCShopGoodsListPresenter>(),
    GYZQShopGoodsListContract.View {

    override fun doTitleList(list: List<DtkGoodsEntity>) {

        rvList.visibility = setGone(true)
        mAdapter.setSelect(0)
        mAdapter.setNewData(list)
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.setSelect(position)
            mViewpager.currentItem = position
        }
        // The old child fragments are cleared so that a repeated title result rebuilds the pages
        // instead of doubling them.
        mFragments.clear()
        for (i in 0 until list.size) {
            // Page i gets the cid of title i, which is what lets a position be used for both the
            // strip and the pager.
            mFragments.add(GYZCShopGoodsListFragment.newInstance(list[i].cid))
        }
        mViewpager.currentItem = 0
        // Only one page on each side of the current page is kept alive, so each child reloads its
        // list when it is recreated.
        mViewpager.offscreenPageLimit = 1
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
                // The CenterLayoutManager scroll brings the selected title toward the middle of
                // the strip.
                centerLayoutManager.smoothScrollToPosition(
                    rvList,
                    RecyclerView.State(),
                    position
                )
            }
        })
    }

    var mAdapter: GYZCShopTitleAdapter = GYZCShopTitleAdapter(null) //商品列表适配
    // This is set in initView, and the page listener in doTitleList depends on it.
    lateinit var centerLayoutManager: CenterLayoutManager
    var mFragments: ArrayList<Fragment> = arrayListOf()

    companion object {
        fun newInstance(): GYZCShopGoodsListParentFragment {
            return GYZCShopGoodsListParentFragment()
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_activity_goods_list_gyzc
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // The title request is sent here, and its result arrives in doTitleList.
        mPresenter?.getTitle()
        centerLayoutManager = CenterLayoutManager(context, LinearLayout.HORIZONTAL, false)
        rvList.layoutManager = centerLayoutManager
        rvList.adapter = mAdapter
        v_top.visibility = View.GONE
        fra_title.visibility = View.GONE
    }

    override fun createPresenter(): GYZCShopGoodsListPresenter {
        return GYZCShopGoodsListPresenter()
    }

    // This screen only consumes titles, so goods rows are ignored.
    override fun doList(list: List<HDKGoodsEntity>) {
    }
}
