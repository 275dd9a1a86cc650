/*
 * Builds a tabbed category screen in which a fixed title list is filtered into tab entries and a
 * matching list of child fragments. The tab entries feed a horizontal tab strip and the child
 * fragments feed a ViewPager. The strip and the pager stay in step both ways: tapping a tab
 * switches the page, and selecting a page centres and highlights its tab. The argument written by
 * the factory methods decides the header: an image background with the top bar and title shown, or
 * a solid colour background with them hidden. The presenter callbacks are empty, so this screen
 * shows no list data of its own.
 */
package com.app.mall.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.app.mall.R
import com.app.mall.contract.FQBShopGoodsListContract
import com.app.mall.presenter.FQBShopGoodsListPresenter
import com.app.mall.ui.adapter.GYZCShopNewTitleAdapter2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.utils.ScreenUtil
import com.frame.core.widget.CenterLayoutManager

import kotlinx.android.synthetic.main.mall_activity_goods_list_fqb2.*

/**
 * 全部分类列表
 */
class FQBShopGoodsListAllFragment : BaseFragment<FQBShopGoodsListPresenter>(), FQBShopGoodsListContract.View {
    // Replaced with a fresh instance in initView, and initOnclick attaches the click listener to
    // that instance, so initOnclick must run after the replacement.
    private var mAdapter2 = GYZCShopNewTitleAdapter2(null)
    /**
     * tab 数据集
     */
    private val datas = ArrayList<DtkGoodsEntity>()
    // Built on first access and then kept, so a repeated initView reuses the same seven titles.
    private val titlles by lazy {
        createTitlles()
    }
    // Index of the selected page; reset to 0 in initView and updated in onPageSelected.
    private var current = 0
    // Assigned in initView before initOnclick registers the page listener that uses it.
    private lateinit var centerLayoutManager2: CenterLayoutManager

    // Filled in the same order as datas, so tab position i and pager page i always refer to the
    // same title.
    private var mFragments = ArrayList<Fragment>()


    override fun getFragmentLayoutId(): Int = R.layout.mall_activity_goods_list_fqb2

    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        current = 0
        arguments?.let {
            // newInstance writes 0 and newInstanceFromMainIndex writes 1; any positive value
            // selects the image header with the back button hidden and the top bar and title
            // shown.
            val i = it.getInt("FRAGMENT_EXTRA_TYPE")
            if (i > 0) {
                hideBack()
                setBac(i)
                v_top.visibility = View.VISIBLE
                tv_title.visibility = View.VISIBLE

            } else {
                setBac(i)

                v_top.visibility = View.GONE
                tv_title.visibility = View.GONE
            }
        }


        // Both lists are cleared before they are refilled, so a repeated initView does not
        // duplicate tabs or pages.
        datas.clear()
        iv_back.visibility = View.GONE
        centerLayoutManager2 = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        mFragments.clear()
        // 下标 3、4、5 的标题不显示
        titlles.forEachIndexed { i, s ->
            if (i == 5 || i == 4 || i == 3) {

            } else {
                val dtkGoodsEntity = DtkGoodsEntity()
                dtkGoodsEntity.cname = s
                datas.add(dtkGoodsEntity)
                // Because indices 3 to 5 are skipped, only 0, 1, 2 and 6 reach here, giving four
                // tabs. Indices 0 and 1 become category-list pages with types "1" and "2". Index 2
                // becomes a goods list with type "7", and index 6 becomes a goods list with type
                // "3".
                when {
                    i == 4 || i == 5 -> {
                        mFragments.add(FQBShopGoodsListFragment2.newInstance("", (i + 1).toString()))
                    }
                    i == 0 || i == 1 -> {
                        mFragments.add(FQBShopGoodsCateListFragment.newInstance("", (i + 1).toString()))
                    }
                    i == 2 -> {
                        mFragments.add(FQBShopGoodsListFragment.newInstance("", "7"))
                    }
                    else -> {
                        when (i) {
                            6 -> mFragments.add(FQBShopGoodsListFragment.newInstance("", "3"))
                            else -> mFragments.add(FQBShopGoodsListFragment.newInstance("", (i + 1).toString()))
                        }
                    }
                }
            }
        }
        mViewpager?.removeAllViews()
        // The limit equals the page count (four), so every child page stays created while the user
        // swipes instead of being torn down and rebuilt.
        mViewpager?.offscreenPageLimit = mFragments.size
        mViewpager?.adapter = FmPagerAdapter(mFragments, childFragmentManager)
        mViewpager?.currentItem = 0

        rvTabs?.layoutManager = centerLayoutManager2
        mAdapter2 = GYZCShopNewTitleAdapter2(null)
        rvTabs?.adapter = mAdapter2
        mAdapter2.setNewData(datas)
        initOnclick()
    }

    override fun onResume() {
        super.onResume()
        // Every resume sends the pager back to the first tab, whichever page was shown before.
        mViewpager?.currentItem = 0
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

    }

    /**
     * 初始化点击事件
     */
    private fun initOnclick() {
        // A tab position maps straight to a page index because datas and mFragments were built in
        // the same order.
        mAdapter2.onItemClickListener = (BaseQuickAdapter.OnItemClickListener { _, _, i ->
            mViewpager?.currentItem = i
        })
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                current = position
                // Scrolls the strip so the selected tab is centred; setSelect then marks that tab
                // as selected in the adapter.
                centerLayoutManager2?.smoothScrollToPosition(rvTabs, RecyclerView.State(), position)
                mAdapter2.setSelect(position)
            }

        })

    }

    /**
     *  设置顶部背景及其宽高
     */
    private fun setBac(type: Int) {
        val bac = bac
        val layoutParams = bac?.layoutParams
        if (type > 0) {
            // 新背景 142
            bac?.background = ContextCompat.getDrawable(requireContext(), R.mipmap.icon_fqb_new_bac)
            val width = ScreenUtil(mContext).getScreenSize("width")
            // The height keeps the 375-wide design ratio: on a screen 1080 pixels wide, 142 * 1080
            // / 375 gives 408 after integer division.
            val height = (142 * width) / 375
            layoutParams?.width = width
            layoutParams?.height = height
        } else {
            bac?.setBackgroundColor(Color.parseColor("#FC0338"))
            // 旧背景71
            val width = ScreenUtil(mContext).getScreenSize("width")
            // Same ratio for the shorter header: on a screen 1080 pixels wide, 71 * 1080 / 375
            // gives 204.
            val height = (71 * width) / 375
            layoutParams?.width = width
            layoutParams?.height = height
        }
        // Assigning the params back is what makes the view apply the new width and height.
        bac?.layoutParams = layoutParams

    }

    // This fragment sends no presenter request of its own, so any list result is ignored.
    override fun doList(list: List<DtkGoodsEntity>) {

    }

    override fun doTitleList(list: List<DtkGoodsEntity>) {

    }

    override fun createPresenter() = FQBShopGoodsListPresenter()
    /** 与粉趣榜页面相同的标题 */
    private fun createTitlles(): ArrayList<String> =
        arrayListOf("精华", "学习天地", "体育动态", "军事动态", "户外推荐", "娱乐趣闻", "精华")


    companion object {
        // Type 0 gives the solid colour header with the top bar and title hidden.
        fun newInstance(): FQBShopGoodsListAllFragment {
            val fragment = FQBShopGoodsListAllFragment()
            val bundle = Bundle()
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 0)
            fragment.arguments = bundle
            return fragment
        }

        // Type 1 gives the image header with the back button hidden and the top bar and title
        // shown.
        fun newInstanceFromMainIndex(): FQBShopGoodsListAllFragment {
            val fragment = FQBShopGoodsListAllFragment()
            val bundle = Bundle()
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = bundle
            return fragment
        }
    }
}
