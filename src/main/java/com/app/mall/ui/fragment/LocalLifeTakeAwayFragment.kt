/*
 * Shows a row of title tabs above a ViewPager of LocalLifeTakeAwayListFragment pages, using either
 * the takeaway tab set or the in-store tab set depending on the type given to newInstance.
 * initView reads the arguments and builds one child page per tab, pairing each label with the ID
 * at the same index. It hands the pages to FmPagerAdapter and the labels to LocalLifeTitleAdapter.
 * A title tap moves the pager, and the pager's page-selected callback is the only place that marks
 * the current title, so taps and swipes end in the same update. The presenter's view callbacks all
 * have empty bodies.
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
import com.app.mall.entity.LocalLifeNavEntity
import com.app.mall.entity.LocalLifeNearbyEntity
import com.app.mall.entity.LocalLifeSecDataEntity
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeSecItemEntity
import com.app.mall.presenter.LocalLifePresenter
import com.app.mall.ui.adapter.LocalLifeTitleAdapter
import com.frame.common.constant.BaseConstant
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.widget.CenterLayoutManager
import kotlinx.android.synthetic.main.fragment_local_life_shop_layout.*

/**
 * 外卖美食列表「全部，美食，小吃，甜点，下午茶，烧烤」
 */
class LocalLifeTakeAwayFragment : BaseFragment<LocalLifePresenter>(), LocalLifeContract.View {
    /**标签 ID  外卖*/
    private val titleIds: ArrayList<String> by lazy {
        // Must match titleList index for index and in length, because initView reads
        // titleIds[index] while iterating titleList; a shorter list would throw
        // IndexOutOfBoundsException.
        arrayListOf<String>(
                BaseConstant.FSSYWT_ALL,
                BaseConstant.FSSYWT_TAKE_AWAY_GOOD_FOOD,
                BaseConstant.FSSYWT_TAKE_AWAY_SAVOURY_SNACK,
                BaseConstant.FSSYWT_TAKE_AWAY_DESSERT,
                BaseConstant.DWSYWT_TAKE_AWAY_AFTERNOON_TEA,
                BaseConstant.DWSYWT_TAKE_AWAY_BARBECUE)
    }
    /**标签内容 外卖*/
    private val titleList: ArrayList<String> by lazy {
        arrayListOf<String>(
                "全部",
                "美食",
                "小吃",
                "甜点",
                "下午茶",
                "烧烤")
    }

    /**标签 ID 到店*/
    private val titleShopIds: ArrayList<String> by lazy {
        // Paired by index with titleListShop in the same way; both lists hold three entries.
        arrayListOf<String>(
                BaseConstant.FSSYWT_ALL,
                BaseConstant.FSSYWT_SHOP_DRINK,
                BaseConstant.FSSYWT_SHOP_RESTAURANT)
    }

    /**标签内容 到店*/
    private val titleListShop: ArrayList<String> by lazy {
        arrayListOf<String>(
                "全部",
                "饮品",
                "餐饮")
    }

    private var centerLayoutManager: CenterLayoutManager? = null
    private var titleAdapter: LocalLifeTitleAdapter? = null
    /**内容*/
    private var mFragments: ArrayList<Fragment> = ArrayList()
    // "1" selects the takeaway tabs, and any other value selects the in-store tabs.
    private var type = "1"

    companion object {
        @JvmStatic
        fun newInstance(type: String?, content: String?): LocalLifeTakeAwayFragment {
            val args = Bundle()
            val fragment = LocalLifeTakeAwayFragment()
            // initView reads back these same two keys, so renaming only one side would make type
            // fall back to "1" and content become null.
            args.putString("reportId", type)//1:外卖  2:到店
            args.putString("isOrigin", content)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_local_life_shop_layout
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // With no arguments or no reportId, type defaults to "1". For example, newInstance("2", c)
        // builds three pages with the IDs FSSYWT_ALL, FSSYWT_SHOP_DRINK and
        // FSSYWT_SHOP_RESTAURANT, and each page gets the same content.
        type = arguments?.getString("reportId") ?: "1"
        val content = arguments?.getString("isOrigin")
        if (type == "1") {
            titleList.forEachIndexed { index, _ ->
                mFragments.add(LocalLifeTakeAwayListFragment.newInstance(titleIds[index], content))
            }
        } else {
            titleListShop.forEachIndexed { index, _ ->
                mFragments.add(LocalLifeTakeAwayListFragment.newInstance(titleShopIds[index], content))
            }
        }
        centerLayoutManager = CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mViewpager.setCurrentItem(0, false)
        // Set to the page count (6 takeaway, 3 in-store), so the pager keeps every child page
        // alive instead of destroying the ones off screen.
        mViewpager.offscreenPageLimit = if (type == "1") titleList.size else titleListShop.size
        mViewpager.adapter = FmPagerAdapter(mFragments, childFragmentManager)
        titleAdapter = LocalLifeTitleAdapter()
        rvListTitle.setItemViewCacheSize(8)
        rvListTitle.layoutManager = centerLayoutManager
        rvListTitle.adapter = titleAdapter
        // The labels shown must be the same set that built mFragments, so that title n matches
        // page n.
        if (type == "1") {
            titleAdapter?.setNewData(titleList)
        } else {
            titleAdapter?.setNewData(titleListShop)
        }
        //标题切换
        titleAdapter?.setOnItemClickListener { adapter, view, position ->
            mViewpager.setCurrentItem(position, false)
        }
        // 内容切换
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Both a swipe and a title tap land here, since the tap calls setCurrentItem without
            // animation. notifyDataSetChanged redraws every title so the old one loses its
            // highlight, and then the strip scrolls toward position using a fresh
            // RecyclerView.State.
            override fun onPageSelected(position: Int) {
                titleAdapter?.setCurrent(position)
                titleAdapter?.notifyDataSetChanged()
                centerLayoutManager?.smoothScrollToPosition(rvListTitle, RecyclerView.State(), position)
            }
        })
    }


    override fun createPresenter(): LocalLifePresenter {
        return LocalLifePresenter()
    }

    // Like the callbacks after it, this body is empty, so presenter results do not change this
    // screen.
    override fun localLifeNav(data: ArrayList<LocalLifeNavEntity>?) {
    }

    override fun localLifeSecSkillList(data: ArrayList<LocalLifeSecDataEntity>?) {
    }

    override fun localLifeNearby(nothing: ArrayList<LocalLifeNearbyEntity>?) {
    }

    override fun localLifeSecSkill(data: ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeBanner(data: ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeCapsule(data: ArrayList<LocalLifeEntity>?) {
    }

    override fun getShortLink(method: String?) {
    }


    override fun localLifeList(data: ArrayList<LocalLifeSecEntity>?) {
    }

    override fun localLifeTakeAwayList(data: ArrayList<LocalLifeSecItemEntity>?, nextParams: String?) {

    }
}
