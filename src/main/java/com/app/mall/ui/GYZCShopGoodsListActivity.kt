/*
 * Shows a goods list split into categories, with a title strip above a ViewPager that holds one
 * GYZCShopGoodsListFragment per category. onCreate asks the presenter for titles, and the
 * presenter answers through doTitleList. That method fills the strip, builds the pages and links
 * the two, so that tapping a title moves the pager and swiping the pager moves the highlight.
 * dataType is filled from the route's "type" extra by the generated injector.
 */
package com.app.mall.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.GYZQShopGoodsListContract
import com.app.mall.presenter.GYZCShopGoodsListPresenter
import com.app.mall.ui.adapter.GYZCShopTitleAdapter
import com.app.mall.ui.fragment.GYZCShopGoodsListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HDKGoodsEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.CenterLayoutManager

import kotlin.jvm.JvmField

/**
 * 商品列表
 */
@Route(path = "/mall/GYZCShopGoodsListActivity")
class GYZCShopGoodsListActivity : BaseAppActivity<GYZCShopGoodsListPresenter>(), GYZQShopGoodsListContract.View {

    /**
     * 商品类型
     */
    @Autowired(name = "type")
    @JvmField var dataType = 0

    /**
     * Holds one fragment per title in the same order as the title list, so a tab index and a page
     * index always match.
     */
    var mFragments = arrayListOf<Fragment>()
    var mAdapter = GYZCShopTitleAdapter(null)
    /**
     * Built with this activity as its context during construction; the same instance is reused for
     * the smooth scroll in onPageSelected.
     */
    val centerLayoutManager =  CenterLayoutManager(this,0,false)
    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_list_gyzc
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Titles load asynchronously, so the strip and the pager have no data until doTitleList is
        // called.
        mPresenter?.getTitle()

        findViewById<RecyclerView>(R.id.rvList).run {
            layoutManager = centerLayoutManager
            adapter = mAdapter
        }

        initOnclick()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this,null)
        StatusBarUtil.setStatusBarTextColor(this,false)
    }

    override fun createPresenter(): GYZCShopGoodsListPresenter {
        return GYZCShopGoodsListPresenter()
    }

    private fun initOnclick() {

    }

    override fun doList(list: List<HDKGoodsEntity>) {

    }

    override fun doTitleList(list: List<DtkGoodsEntity>) {
        findViewById<ViewGroup>(R.id.rvList).visibility = setGone(true)
        // The selection is reset to the first title before the new data is set, matching
        // currentItem = 0 on the pager below.
        mAdapter.setSelect(0)
        mAdapter.setNewData(list)
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            mAdapter.setSelect(position)
            // A title's position is used directly as the page index, because the pages are built
            // in list order.
            findViewById<ViewPager>(R.id.mViewpager).currentItem = position
        }

        // Clearing first keeps a repeated title load from appending a second set of pages.
        mFragments.clear()
        list.size.run {
            for (i in 0 until this){
                // Each page is keyed by its title's cid; three titles, for example, give pages 0,
                // 1 and 2 with their cids in that order.
                mFragments.add(GYZCShopGoodsListFragment.newInstance(list[i].cid))
            }
        }
        findViewById<ViewPager>(R.id.mViewpager).run {
            currentItem = 0
            // Keeps one page on each side of the current page alive.
            offscreenPageLimit = 1
            // The adapter is set only after mFragments is filled, so the page count equals the
            // title count.
            adapter= FmPagerAdapter(mFragments,supportFragmentManager)
        }

        findViewById<ViewPager>(R.id.mViewpager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                mAdapter.setSelect(position)
                // Scrolls the title strip to the selected position through centerLayoutManager,
                // passing a new RecyclerView.State.
                centerLayoutManager.smoothScrollToPosition(findViewById<RecyclerView>(R.id.rvList),RecyclerView.State(),position)
            }
        })

    }


}
