/*
 * Shows a tabbed goods list. A horizontal tab RecyclerView and a ViewPager of fragments are built
 * from one fixed title list, so tab i and page i match. Tapping a tab moves the pager. Every page
 * change, from a tap or a swipe, scrolls the tab strip through CenterLayoutManager and marks the
 * tab with setSelect. onCreate fills datas and mFragments together, then attaches the pager
 * adapter and the tab adapter, and asks the presenter for titles.
 */
package com.app.mall.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.FQBShopGoodsListContract
import com.app.mall.presenter.FQBShopGoodsListPresenter
import com.app.mall.ui.adapter.GYZCShopNewTitleAdapter2
import com.app.mall.ui.fragment.FQBShopGoodsCateListFragment
import com.app.mall.ui.fragment.FQBShopGoodsListFragment
import com.app.mall.ui.fragment.FQBShopGoodsListFragment2
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.CenterLayoutManager
import kotlinx.android.synthetic.main.mall_activity_goods_list_fqb2.*

@Route(path = "/mall/FQBShopGoodsListActivity")
class FQBShopGoodsListActivity : BaseAppActivity<FQBShopGoodsListPresenter>(),
    FQBShopGoodsListContract.View {
    override fun doList(list: List<DtkGoodsEntity>) {
    }

    override fun createPresenter(): FQBShopGoodsListPresenter = FQBShopGoodsListPresenter()
    private var centerLayoutManager2: CenterLayoutManager? = null
    private fun initOnclick() {
        // A tap only moves the pager; the tab highlight is then set by onPageSelected.
        mAdapter2.setOnItemClickListener { adapter, view, i ->
            findViewById<ViewPager>(R.id.mViewpager)?.currentItem = i
        }
        // findViewById needs the layout to be in place already, so initOnclick is called after
        // super.onCreate.
        findViewById<ViewPager>(R.id.mViewpager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(p0: Int) {
                // centerLayoutManager2 is null-safe here because it is only created later in
                // onCreate. A fresh RecyclerView.State is passed on each call.
                centerLayoutManager2?.smoothScrollToPosition(
                    findViewById<RecyclerView>(R.id.rvTabs),
                    RecyclerView.State(),
                    p0
                )
                mAdapter2.setSelect(p0)
            }
        })
    }

    override fun doTitleList(list: List<DtkGoodsEntity>) {

    }

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_goods_list_fqb2
    // There are seven titles, and the first and last are the same text.
    private val titlles: ArrayList<String> by lazy {
        arrayListOf(
            "精华",
            "学习天地",
            "体育动态",
            "军事动态",
            "户外推荐",
            "娱乐趣闻",
            "精华"
        )
    }
    var mFragments: ArrayList<Fragment> = ArrayList()
    // The adapter starts with no data and gets datas through setNewData at the end of onCreate.
    private var mAdapter2: GYZCShopNewTitleAdapter2 = GYZCShopNewTitleAdapter2(null)


    val datas: ArrayList<DtkGoodsEntity> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOnclick()
        // Both lists are cleared so that building them again does not duplicate tabs or pages.
        datas.clear()
        mFragments.clear()
        titlles.forEachIndexed { index, title ->
            if (index != 5 && index != 4 && index != 3) {
                datas.add(DtkGoodsEntity().apply {
                    cname = title
                })
                when (index) {
                    0 -> {
                        // Index 0 passes "1" and index 1 passes "2", both from index + 1.
                        mFragments.add(
                            FQBShopGoodsCateListFragment.newInstance(
                                "",
                                (index + 1).toString()
                            )
                        )
                    }

                    1 -> {
                        mFragments.add(
                            FQBShopGoodsCateListFragment.newInstance(
                                "",
                                (index + 1).toString()
                            )
                        )
                    }

                    2 -> {
                        // Index 2 and index 6 pass fixed values, "7" and "3", instead of index +
                        // 1.
                        mFragments.add(FQBShopGoodsListFragment.newInstance("", "7"))
                    }

                    6 -> {
                        mFragments.add(FQBShopGoodsListFragment.newInstance("", "3"))
                    }

                    4 -> {
                        mFragments.add(
                            FQBShopGoodsListFragment2.newInstance(
                                "",
                                (index + 1).toString()
                            )
                        )
                    }

                    5 -> {
                        mFragments.add(
                            FQBShopGoodsListFragment2.newInstance(
                                "",
                                (index + 1).toString()
                            )
                        )
                    }

                    else -> {
                        mFragments.add(
                            FQBShopGoodsListFragment.newInstance(
                                "",
                                (index + 1).toString()
                            )
                        )
                    }
                }
            }

        }
        mViewpager?.removeAllViews()
        centerLayoutManager2 = CenterLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mViewpager?.setCurrentItem(0)
        // The limit equals the page count, four here, so every page stays alive while switching
        // tabs.
        mViewpager?.offscreenPageLimit = mFragments.size
        mViewpager?.adapter = FmPagerAdapter(mFragments, supportFragmentManager)
        mPresenter?.getTitle()

        // The tabs must use centerLayoutManager2, because onPageSelected scrolls through that same
        // instance.
        rvTabs.layoutManager = centerLayoutManager2
        rvTabs.adapter = mAdapter2
        mAdapter2.setNewData(datas)
    }


    override fun setStatusBar() {
        // The status bar is made transparent, and its text colour flag is set to false.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }
}
