/*
 * Shows a horizontal strip of category titles above a pager of goods lists, with one page for each
 * title. initView asks the presenter for the titles, and they arrive in doTitleList. That method
 * fills the title adapter and builds one PYDQShopGoodsListFragment per entry from its cid. The
 * strip and the pager stay in step both ways: tapping a title moves the pager, and a page change
 * marks that title selected and scrolls the strip to it.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.app.mall.R
import com.app.mall.contract.PYDQShopGoodsListContract
import com.app.mall.presenter.PYDQShopGoodsListPresenter
import com.app.mall.ui.adapter.GYZCShopTitleAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HDKGoodsEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.widget.CenterLayoutManager
import kotlinx.android.synthetic.main.mall_activity_goods_list_pydq.*

class PYDQShopGoodsFragment : BaseFragment<PYDQShopGoodsListPresenter>(), PYDQShopGoodsListContract.View {

    companion object {
        fun newInstance(): PYDQShopGoodsFragment {
            return PYDQShopGoodsFragment()
        }
    }

    // Rebuilt on each doTitleList call, in title order, so index i holds the list for title i and
    // title and page positions match.
    private var mFragments = ArrayList<Fragment>()
    private var mAdapter = GYZCShopTitleAdapter(null)
    private lateinit var centerLayoutManager: CenterLayoutManager

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_activity_goods_list_pydq
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // The titles come back through doTitleList, whose page listener uses centerLayoutManager,
        // which is set below.
        mPresenter?.getTitle()
        centerLayoutManager = CenterLayoutManager(context, CenterLayoutManager.HORIZONTAL,false)
        rvList.layoutManager = centerLayoutManager
        rvList.adapter = mAdapter
        v_top.visibility = View.GONE
        fra_title.visibility = View.GONE
    }

    override fun createPresenter(): PYDQShopGoodsListPresenter {
        return PYDQShopGoodsListPresenter()
    }

    override fun doTitleList(list: List<DtkGoodsEntity>) {
        rvList.visibility = setGone(true)
        mAdapter.setSelect(0)
        mAdapter.setNewData(list)
        // p2 is the tapped position; changing currentItem also fires onPageSelected below.
        mAdapter.setOnItemClickListener { p0, view, p2 ->
            mAdapter.setSelect(p2)
            mViewpager.currentItem = p2
        }

        mFragments.clear()
        for (i in 0 until list.size) {
            mFragments.add(PYDQShopGoodsListFragment.newInstance(list[i].cid))
        }
        mViewpager.currentItem = 0
        // Keeps one page on each side of the current one alive.
        mViewpager.offscreenPageLimit = 1
        mViewpager.adapter = FmPagerAdapter(mFragments,childFragmentManager)
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(p0: Int) {
                mAdapter.setSelect(p0)
                // Scrolls the title strip to the selected page's title; a fresh RecyclerView.State
                // is passed.
                centerLayoutManager.smoothScrollToPosition(rvList,RecyclerView.State(),p0)
            }
        })
    }

    override fun doList(list: List<HDKGoodsEntity>?) {

    }
}
