/*
 * Shows a horizontal strip of category titles above a ViewPager of goods-list fragments, one
 * fragment per title, and keeps the highlighted title and the current page in step. onCreate asks
 * the presenter for the titles and attaches the strip's adapter and layout manager. The presenter
 * answers through doTitleList, which fills the strip, builds one fragment per title from its cid
 * and links the two in both directions. The fragment list, title adapter and centering layout
 * manager are fields because both the click handler and the page listener use them.
 */
package com.app.mall.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.PYDQShopGoodsListContract
import com.app.mall.presenter.PYDQShopGoodsListPresenter
import com.app.mall.ui.adapter.GYZCShopTitleAdapter
import com.app.mall.ui.fragment.PYDQShopGoodsListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HDKGoodsEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.CenterLayoutManager

import kotlinx.android.synthetic.main.mall_activity_goods_list_pydq.*

@Route(path = "/mall/PYDQShopGoodsListActivity")
class PYDQShopGoodsListActivity : BaseAppActivity<PYDQShopGoodsListPresenter>(),
    PYDQShopGoodsListContract.View {

    // Rebuilt on every doTitleList call, and fragment i always belongs to title i, so one position
    // index serves both the strip and the pager.
    var mFragments: ArrayList<Fragment> = ArrayList()
    var mAdapter: GYZCShopTitleAdapter = GYZCShopTitleAdapter(null)
    // Kept as a field so onPageSelected can ask this same manager to scroll the strip, centering
    // the selected title.
    val centerLayoutManager = CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_list_pydq
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The titles come back asynchronously through doTitleList, which fills the adapter
        // attached just below.
        mPresenter?.getTitle()

        rvList.layoutManager = centerLayoutManager
        rvList.adapter = mAdapter

        initOnclick()
    }

    override fun doTitleList(list: List<DtkGoodsEntity>) {
        rvList.visibility = setGone(true)
        // The selection is reset to the first title because the pager is also put back on page 0
        // for the new list.
        mAdapter.setSelect(0)
        mAdapter.setNewData(list)

        // A tap moves the pager to the same index; when the page actually changes, onPageSelected
        // runs as well and re-selects and centers that title.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            mAdapter.setSelect(position)
            mViewpager.setCurrentItem(position)
        }

        mFragments.clear()
        // For example, three titles give three fragments, built from the cid values of entries 0,
        // 1 and 2 in that order.
        for (i in 0 until list.size) {
            mFragments.add(PYDQShopGoodsListFragment.newInstance(list[i].cid))
        }
        mViewpager.setCurrentItem(0)
        mViewpager.setOffscreenPageLimit(1) //这里的数字就是缓存的页面数
        mViewpager.setAdapter(FmPagerAdapter(mFragments, supportFragmentManager))

        //因为要设置标题和ViewPage的联动所以我们在这里进行监听ViewPage的改变
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // For a swipe to page 3, title 3 is highlighted and the strip scrolls smoothly until
            // title 3 sits near its center.
            override fun onPageSelected(position: Int) {
                mAdapter.setSelect(position)
                centerLayoutManager.smoothScrollToPosition(rvList, RecyclerView.State(), position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    override fun doList(list: List<HDKGoodsEntity>?) {

    }

    // Same transparent status bar setup as the other mall activities here.
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    private fun initOnclick() {

    }

    // The base activity keeps this as mPresenter, which onCreate uses to request the titles.
    override fun createPresenter(): PYDQShopGoodsListPresenter {
        return PYDQShopGoodsListPresenter()
    }
}
