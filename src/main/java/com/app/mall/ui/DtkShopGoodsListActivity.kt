/*
 * Shows a shop's goods as tabbed pages under a header image. On create it asks the presenter for a
 * category list. When that list comes back through doList, the activity keeps only ids 31–35 and
 * builds a row of titles plus a ViewPager with one fragment per title. Title taps and page swipes
 * keep the selected title and the current page matched by position. Scroll callbacks fade in a
 * white background behind the title bar over the first 239dp of scroll.
 */
package com.app.mall.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.DtkShopGoodsListContract
import com.app.mall.presenter.DtkShopGoodsListPresenter
import com.app.mall.ui.adapter.DtkShopTitleAdapter
import com.app.mall.ui.fragment.Dtk1ShopGoodsListFragment
import com.app.mall.ui.fragment.Dtk2ShopGoodsListFragment
import com.app.mall.ui.fragment.DtkShopGoodsListFragment
import com.app.mall.ui.fragment.HdkShopGoodsListNewFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.ObservableCoordinator
import kotlinx.android.synthetic.main.mall_activity_goods_list_dtk.*

/**
 * 商铺商品列表
 */
@Route(path = "/mall/DtkShopGoodsListActivity")
class DtkShopGoodsListActivity : BaseAppActivity<DtkShopGoodsListPresenter>()
    , DtkShopGoodsListContract.View, ObservableCoordinator.OnScrollChangedListener {
    // Created with no data. doList fills it later, and each item's position is also the index of
    // its page in mFragments.
    var mAdapter:DtkShopTitleAdapter = DtkShopTitleAdapter(null)
    // Holds the pages in the same order as the titles in mAdapter. The ViewPager adapter is built
    // from this list.
    var mFragments: ArrayList<Fragment> = ArrayList()

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_list_dtk
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onClickView()
        // Asks for the categories. doList is the View callback that turns such a list into titles
        // and pages.
        mPresenter?.selectTbCategoryList()
        // Math.random() is in [0, 1), and toInt truncates, so each number is 0–9. For example,
        // 0.73 becomes 7.3 and shows as "7".
        tvNum1.text =  (10 * Math.random()).toInt().toString()
        tvNum2.text =  (10 * Math.random()).toInt().toString()
        tvNum3.text =  (10 * Math.random()).toInt().toString()
        tvNum4.text =  (10 * Math.random()).toInt().toString()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun onClickView(){
        tvTopSearch.setOnClickListener {
        }
        // Both back views close the activity.
        imgBack.setOnClickListener {
            finish()
        }
        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun doBannerList(list: List<BannerListEntity>) {
        if(list.isNotEmpty()){
            // Only the first banner is used as the header background. An empty list leaves the
            // background unchanged.
            GlideImageUtil.loadCenterCropImage(mContext,list[0].img,imgBg)
        }
    }

    override fun doListWithAd(list: List<GoodsEntityWithAd<DtkGoodsEntity>>) {
        super.doListWithAd(list)
    }

    override fun doList(list: List<DtkGoodsEntity>) {
        // Only titles that have a page are shown, so titles and pages stay matched by position.
        val list = list.filter { it.id in listOf("31", "32", "33", "34", "35") }
        rvList.visibility = setGone(true)
        if(list.size == 1){
            rvList.visibility = setGone(false)
        }
        // One grid column per title, so all titles share a single row. At least one column is used,
        // because GridLayoutManager rejects a span count of 0.
        rvList.layoutManager = GridLayoutManager(this,list.size.coerceAtLeast(1))
        rvList.adapter = mAdapter
        // Selecting 0 before the data is set highlights the first title, which matches the page
        // set by currentItem = 0 below.
        mAdapter.setSelect(0)
        mAdapter.setNewData(list)
        // Tapping a title moves the pager to the same position. onPageSelected below does the
        // reverse when the user swipes.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.setSelect(position)
            mViewpager.currentItem = position
        }

        // Pages are matched to titles by position. Cleared first so a repeated call does not
        // append a second set. Ids outside 31–35 were filtered out above, so every title has a page.
        mFragments.clear()
        list.forEach {
            when(it.id){
                "31"->{
                    // Ids 31 and 34 use the same fragment class and differ only in the argument
                    // passed to newInstance.
                    mFragments.add(Dtk1ShopGoodsListFragment.newInstance("7"))
                }
                "32"->{
                    mFragments.add(Dtk2ShopGoodsListFragment.newInstance())
                }
                "33"->{
                    mFragments.add(DtkShopGoodsListFragment.newInstance("",""))
                }
                "34"->{
                    mFragments.add(Dtk1ShopGoodsListFragment.newInstance("3"))
                }
                "35"->{
                    mFragments.add(HdkShopGoodsListNewFragment.newInstance())
                }
            }
        }

        mViewpager.currentItem = 0
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // recreate fragments. ViewPager raises any value below 1, such as an empty list, to its
        // default of 1.
        mViewpager.offscreenPageLimit = list.size
        mViewpager.adapter = FmPagerAdapter(mFragments, supportFragmentManager)
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {

                mAdapter.setSelect(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })

    }

    override fun doListNull() {
    }

    override fun getDialogPositionType(): Int {
        return 1
    }

    override fun getDialogPosition(): Int {
        return 1
    }

    /**
     * 当前页面状态栏设置
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this,false)

    }
    //滚动时
    override fun onScrollChanged(scrollView: ObservableCoordinator?, x: Int, y: Int, oldx: Int, oldy: Int) {
        // At or above the top, the title background is hidden so the header image shows through.
        if (y <= 0) {   // 设置标题的背景颜色
            flTitleBg.visibility = setGone(false)
        } else  {
            flTitleBg.visibility = setGone(true)
            // Opacity grows linearly across the first 239dp of scroll. For example, at density 3,
            // 239dp is 717px. Scrolling to y = 358 gives 358 / 717 ≈ 0.499, so alpha is about 127
            // and the white is half opaque.
            if(y <= DisplayUtils.dp2px(mContext,239)){
                val percent: Float = (y / DisplayUtils.dp2px(mContext,239).toFloat())
                val alpha = (255 * percent);
                flTitleBg.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255));
            }else{
                // Past 239dp the background stays fully opaque white.
                flTitleBg.setBackgroundColor(Color.argb(255, 255, 255, 255));
            }
        }
    }

    /**刷新页面**/
    override fun refresh() {
    }

    override fun createPresenter(): DtkShopGoodsListPresenter {
        return DtkShopGoodsListPresenter()
    }
}
