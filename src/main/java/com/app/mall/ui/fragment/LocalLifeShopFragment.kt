/*
 * Shows a category screen: a horizontal row of titles above a ViewPager, with one
 * LocalLifeSearchShopListFragment per title. initView pairs each title with the id at the same
 * index in titleIds and passes the "reportId" argument to each child. The title row and the pager
 * stay in step both ways: tapping a title moves the pager, and selecting a page highlights that
 * title and scrolls it toward the centre. None of the LocalLifeContract callbacks do anything
 * here, and this class sends no presenter request.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.app.mall.R
import com.app.mall.contract.LocalLifeContract
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeNavEntity
import com.app.mall.entity.LocalLifeNearbyEntity
import com.app.mall.entity.LocalLifeSecDataEntity
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeSecItemEntity
import com.app.mall.presenter.LocalLifePresenter
import com.app.mall.ui.adapter.LocalLifeTitleAdapter
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.widget.CenterLayoutManager
import kotlinx.android.synthetic.main.fragment_local_life_shop_layout.*

class LocalLifeShopFragment : BaseFragment<LocalLifePresenter>(), LocalLifeContract.View {
    // Created in initView and used again in onPageSelected for the centred smooth scroll, so it
    // must be the manager set on rvListTitle.
    private var centerLayoutManager: CenterLayoutManager? = null
    private var localLifeListParam: LocalLifeListParam? = null

    // titleList and titleIds are paired by index, so they must keep the same length and order; a
    // title without an id throws IndexOutOfBoundsException in initView.
    private val titleList: ArrayList<String> by lazy {
        loadTitleList()
    }

    private val titleIds: ArrayList<String> by lazy {
        loadTitleIds()
    }

    private var titleAdapter: LocalLifeTitleAdapter? = null

    /** The 到店 categories (titles, and their cat0Id at the same index). */
    private fun loadTitleList() = arrayListOf("美食")
    private fun loadTitleIds() = arrayListOf("226")

    // Filled in initView and handed to FmPagerAdapter; its order matches titleList, so pager
    // position equals title position.
    private var mFragments = arrayListOf<Fragment>()

    override fun createPresenter() = LocalLifePresenter()

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_local_life_shop_layout
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {

        // The same reportId value goes to every child page as its second argument.
        val type = arguments?.getString("reportId")
        titleList.forEachIndexed { index, _ ->
            // the shop list stands for the 到店 tab's own list, which lists the category's shops as it opens
            // (as a search, it waits for a keyword or a filter: types stays negative)
            mFragments.add(LocalLifeSearchShopListFragment.newInstance(titleIds[index], type).apply { types = 1 })
        }
        centerLayoutManager = CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mViewpager.setCurrentItem(0, false)
        // Keeps every category page alive at once; with the single title this is 1.
        mViewpager.offscreenPageLimit = titleList.size
        mViewpager.adapter = FmPagerAdapter(mFragments, childFragmentManager)
        titleAdapter = LocalLifeTitleAdapter()
        rvListTitle.setItemViewCacheSize(8)
        rvListTitle.layoutManager = centerLayoutManager
        rvListTitle.adapter = titleAdapter
        titleAdapter?.setNewData(titleList)
        // Jumps without animation; onPageSelected then updates the highlight.
        titleAdapter?.setOnItemClickListener { _, _, position ->
            mViewpager.setCurrentItem(position, false)
        }
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(selectPosition: Int) {
                // setCurrent marks the selected title, and notifyDataSetChanged redraws every row
                // so the old highlight clears.
                titleAdapter?.setCurrent(selectPosition)
                titleAdapter?.notifyDataSetChanged()
                // A fresh RecyclerView.State is passed only to start the smooth scroll toward
                // selectPosition.
                centerLayoutManager?.smoothScrollToPosition(
                    rvListTitle,
                    RecyclerView.State(),
                    selectPosition
                )
            }

        })
    }

    override fun localLifeNav(data: ArrayList<LocalLifeNavEntity>?) {

    }

    override fun localLifeBanner(data: ArrayList<LocalLifeEntity>?) {

    }

    override fun localLifeSecSkill(data: ArrayList<LocalLifeEntity>?) {

    }

    override fun localLifeCapsule(data: ArrayList<LocalLifeEntity>?) {

    }

    override fun localLifeList(data: ArrayList<LocalLifeSecEntity>?) {

    }

    override fun localLifeSecSkillList(data: ArrayList<LocalLifeSecDataEntity>?) {

    }

    override fun localLifeNearby(nothing: ArrayList<LocalLifeNearbyEntity>?) {

    }

    override fun localLifeTakeAwayList(
        data: ArrayList<LocalLifeSecItemEntity>?,
        nextParams: String?
    ) {

    }

    override fun getShortLink(shortLink: String?) {

    }

    companion object {
        /**
         * Stores type under "reportId", where initView reads it back for the child pages.
         */
        @JvmStatic
        fun newInstance(type: String?) =
            LocalLifeShopFragment().apply {
                arguments = Bundle().apply {
                    putString("reportId", type)
                }
            }
    }
}
