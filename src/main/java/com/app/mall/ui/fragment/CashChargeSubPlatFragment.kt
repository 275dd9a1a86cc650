/*
 * Builds a horizontal pager holding one list page per platform name, taken from the
 * comma-separated string that PriceUtils returns, with a title strip above it that stays in step
 * with the pager. Both the strip and the pager are filled from the same platform list in the same
 * order, so title index i always matches page i. Tapping a title moves the pager, and each page
 * change selects that title and scrolls the strip to it. The integer passed to creatNew is read
 * back from the arguments in onCreate, before the view is built.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.app.mall.R
import com.app.mall.contract.CashChargeContract
import com.app.mall.presenter.CashChargePresenterImpl
import com.app.mall.ui.adapter.CashCenterTitleAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.CashMessageEntity
import com.frame.core.base.BaseFragment
import com.frame.core.entity.CashCopListItem
import com.frame.core.widget.CenterLayoutManager

import app.fee.PriceUtils

import kotlinx.android.synthetic.main.fragment_cash_charge_sub_plat.*

class CashChargeSubPlatFragment: BaseFragment<CashChargeContract.CashChargePresenter>(), CashChargeContract.CashChargeListView {

    // Indexed by pager position, in the same order as the platforms given to titleAdapter, so
    // getItem(i) is the page for title i.
    var mFragments = mutableListOf<Fragment>()

    var cashCopType:Int = -1
    var sortBy = 2
    private var linearLayoutManager : CenterLayoutManager? = null
    // Created the first time initView assigns it to the strip. onPageSelected and the click
    // listener use the same instance.
    private val titleAdapter: CashCenterTitleAdapter by lazy { createTitleAdapter() }

    companion object {
        /**
         * Stores copType under "type", the key onCreate reads back.
         */
        fun creatNew(copType:Int): CashChargeSubPlatFragment {
            val fragment = CashChargeSubPlatFragment()
            val bundle = Bundle()
            bundle.putInt("type",copType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun cashMessageList(datas: java.util.ArrayList<CashMessageEntity>?, isClear: Boolean) {
        super.cashMessageList(datas, isClear)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_cash_charge_sub_plat
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {

        // Kept in a field so onPageSelected can smooth-scroll the strip through it.
        linearLayoutManager =  CenterLayoutManager (requireContext(), RecyclerView.HORIZONTAL, false)
        rvCateList?.layoutManager = linearLayoutManager
        rvCateList?.adapter = titleAdapter
        initTabs()
    }

    private fun initTabs() {
        // Emptied first so that calling this again rebuilds the pages instead of appending a
        // second set.
        mFragments.clear()
        val platforms = mutableListOf<PriceUtils.Platform>()
        // Each comma-separated name becomes one platform, for example "a,b" gives two titles and
        // two pages. If the string is null, the loop never runs and the pager has no pages.
        PriceUtils.getSupportedPlatforms()?.split(",")?.forEach { name ->
            platforms.add(PriceUtils.parsePlatform(name))
        }
        titleAdapter.setNewData(platforms)
        platforms.forEach {  platform ->
            mFragments.add(CashChargeSubListFragment.creatNew(platform.name))
        }
        // A limit equal to the page count keeps every page alive while the user swipes, instead of
        // destroying and rebuilding the ones off screen.
        vp_content?.offscreenPageLimit = mFragments.size
        // Returns the instances built above instead of creating new fragments on each call.
        vp_content?.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }
            override fun getCount(): Int {
                return mFragments.size
            }
        }

        vp_content?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                // Marks the title for the new page, then scrolls the strip toward it so the
                // selected title stays visible.
                titleAdapter.setSelect(position)
                linearLayoutManager?.smoothScrollToPosition(rvCateList , RecyclerView.State(),position)
            }
        })

        // Only moves the pager. The title highlight follows through onPageSelected when the page
        // actually changes.
        titleAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, view, i ->
            vp_content?.currentItem = i
        }
    }

    override fun onBannerDatas(banners: List<BannerListEntity>) {
        super.onBannerDatas(banners)
    }

    // Reads the arguments before super.onCreate. With no bundle the type is 0, and a bundle
    // without "type" also gives 0 through getInt's default.
    override fun onCreate(savedInstanceState: Bundle?) {
        val bundle = arguments
        if (null != bundle)
            this.cashCopType = bundle.getInt("type")
        else
            this.cashCopType = 0
        super.onCreate(savedInstanceState)
    }

    override fun onDataList(datas: List<CashCopListItem>) {
        super.onDataList(datas)
    }

    override fun createPresenter(): CashChargePresenterImpl {
        return  CashChargePresenterImpl()
    }

    private fun createTitleAdapter(): CashCenterTitleAdapter {
        return CashCenterTitleAdapter()
    }
}
