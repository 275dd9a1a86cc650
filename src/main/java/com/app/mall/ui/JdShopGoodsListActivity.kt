/*
 * Builds a mall goods screen from presenter data: a top banner, a grid of first-level category
 * entries, a rebate-rules strip and a paged list of goods, one fragment per title entry. onCreate
 * fires the presenter requests, and the overridden do* contract methods render whatever comes
 * back. Two title strips show the same entries. rvList sits in the scrolling content, and rvList_
 * is a pinned copy shown only after the app bar has scrolled far enough. The ViewPager, both
 * strips and their centering layout managers are kept on the same index through click listeners
 * and one page-change listener. The app bar offset also fades in the header logo, the top search
 * box and the title background.
 */
package com.app.mall.ui

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.JdShopGoodsListContract
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.app.mall.presenter.JdShopGoodsListPresenter
import com.app.mall.ui.adapter.JdShopTitleAdapter
import com.app.mall.ui.adapter.ShopGridTitleAdapter
import com.app.mall.ui.fragment.JdShopGoodsListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.ui.WebviewLoadRichctivity
import com.frame.common.utils.FmPagerAdapter
import com.frame.common.utils.ToActivityUtils
import com.frame.common.utils.getShoppingCart
import com.frame.common.utils.webViewOrWithgoods
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.CenterLayoutManager
import com.google.gson.Gson
import com.stx.xhb.xbanner.XBanner
import app.ui.widget.util.DensityUtil
import kotlinx.android.synthetic.main.mall_activity_goods_list_jd.*

@Route(path = "/mall/JdShopGoodsListActivity")
class JdShopGoodsListActivity : BaseAppActivity<JdShopGoodsListPresenter>(), JdShopGoodsListContract.View {

    // Pages for mJdViewpager, rebuilt from scratch by either doTitleList overload.
    var mFragments = ArrayList<Fragment>()
    // Adapter for the in-content strip rvList. Its data and selection always mirror mAdapter_.
    var mAdapter = JdShopTitleAdapter(null)
    // Adapter for the pinned strip rvList_. It gets the same list and selection as mAdapter so
    // that switching strips shows no jump.
    var mAdapter_ = JdShopTitleAdapter(null)
    var shopGridTitleAdapter = ShopGridTitleAdapter(null)
    // Each strip has its own CenterLayoutManager so onPageSelected can scroll both strips to the
    // chosen index.
    val centerLayoutManager = CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    val centerLayoutManager_ = CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    override fun getActivityLayoutId() = R.layout.mall_activity_goods_list_jd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The three requests are made before the views are configured. Their results arrive later
        // through doGridRules, doGridList and doTitleList.
        mPresenter?.getGridRules()
        mPresenter?.getGridList()
        mPresenter?.getTitle()
        rvList.layoutManager = centerLayoutManager
        rvList.adapter = mAdapter
        rvList_.layoutManager = centerLayoutManager_
        rvList_.adapter = mAdapter_
        initOnclick()

        val params = xBanner?.layoutParams
        var width = ScreenUtil(mContext).getScreenSize("width")
        // Banner height keeps a fixed ratio of the screen width minus 24dp. At 1080px wide and 3x
        // density: (1080 - 72) * 75 / 351 = 215px, using integer division.
        var height = (width - DensityUtil.dp2px(mContext, 24.0f)) * 75 / 351
        params?.width = width
        params?.height = height
        xBanner?.layoutParams = params
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun createPresenter() = JdShopGoodsListPresenter()

    private fun initOnclick() {
        // Opens the shopping cart, using the clicked view's context as the Activity.
        tv_jd_title_right.setOnClickListener {
            ToActivityUtils.getShoppingCart(it.context as Activity)
        }
        // Three search entry points, in the scrolled header, the top bar and the content, all
        // route to the same search screen.
        lly_search_scroll.setOnClickListener {
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").navigation()
        }
        llSearchTop.setOnClickListener {
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").navigation()
        }
        llSearch.setOnClickListener {
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").navigation()
        }
        tv_goods_rules.setOnClickListener {
            // rules holds the taskDesc stored by doGridRules. Before that call, or when the rules
            // were rejected, the click does nothing.
            if (!rules.isNullOrEmpty()) {
                WebviewLoadRichctivity.startAct(this, "返利规则", rules)
            }
        }
        iv_back_scroll.setOnClickListener {
            finishActivity()
        }

        /**
         * 一级分类条目点击事件
         */
        shopGridTitleAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as GridListEntity
            // A link containing "http" opens through ToActivityUtils with merchantType 2 and
            // isChange 1. Any other item opens the other-shop list, passing its id and showName as
            // extras.
            if (!item.link.isNullOrEmpty() && item.link.contains("http")) {
                val quickEntity = ToActivityEntity()
                quickEntity.merchantType = 2
                quickEntity.isChange = 1
                quickEntity.android = item.link
                quickEntity.name = item.showName
                ToActivityUtils.toCustomActivity(mContext as Activity, quickEntity)
            } else {
                ARouter.getInstance().build("/mall/JDOtherShopGoodsListActivity")
                        .withString("id", item.id)
                        .withString("id1", item.showName)
                        .navigation()
            }
        }

        var position = IntArray(2)
        v_line.postDelayed({
            v_line.getLocationOnScreen(position)
        }, 200)
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Offsets are negative while the bar collapses, so the absolute value is the
                // scrolled distance in px.
                var mVerticalOffset = Math.abs(verticalOffset)
                // Past 240dp the logo and top search box are fully opaque, and the title bar takes
                // the solid c_ff00b2 colour.
                if (Math.abs(verticalOffset) >= DisplayUtils.dp2px(this@JdShopGoodsListActivity, 240)) {
                    if (ivJd.alpha != 1.0f) {
                        ivJd.alpha = 1.0f
                        llSearchTop.alpha = 1.0f
                    }
                    lly_title_bg.setBackgroundColor(ContextCompat.getColor(this@JdShopGoodsListActivity, R.color.c_ff00b2))
                } else {
                    // The alpha ramps linearly from 0 to 1 over the first 240dp. At 3x density
                    // that is 720px, so an offset of 360px gives 0.5.
                    ivJd.alpha = Math.abs(mVerticalOffset) * 1.0f / DisplayUtils.dp2px(this@JdShopGoodsListActivity, 240)
                    llSearchTop.alpha = Math.abs(mVerticalOffset) * 1.0f / DisplayUtils.dp2px(this@JdShopGoodsListActivity, 240)
                    // The background alpha byte is offset * 255 / 240dp, capped at 255. At 360 of
                    // 720px, num is 127, giving hex "7f" and the colour "#7fFF002B".
                    var num = (255 * Math.abs(verticalOffset) * 1.0f / DisplayUtils.dp2px(this@JdShopGoodsListActivity, 240)).toInt()
                    if (num >= 255) {
                        num = 255
                    }
                    // toHexString gives one digit below 16, so a leading 0 keeps the alpha at two
                    // digits. For example, num 10 gives "a", which becomes "#0aFF002B". Without
                    // the 0, parseColor would read a 7-digit string.
                    if (num < 16) {
                        lly_title_bg.setBackgroundColor(Color.parseColor("#0" + Integer.toHexString(num) + "FF002B"))
                    } else {
                        lly_title_bg.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(num) + "FF002B"))
                    }
                }
                // The pinned strip appears only once the scroll has passed both the v_line
                // position minus 62dp and 240dp. Otherwise it is removed from layout.
                if (Math.abs(verticalOffset) >= (position[1] - DensityUtil.dpToPx(62.0f)) && Math.abs(verticalOffset) > DensityUtil.dpToPx(240.0f)) {
                    rvList_.visibility = View.VISIBLE
                } else {
                    rvList_.visibility = View.GONE
                }
            }
        })


    }

    /**
     * banner赋值
     */
    override fun doBannerList(list: List<BannerListEntity>?) {
        // An empty or null list hides the banner. A non-null empty list is still passed to
        // setBannerData.
        if (list.isNullOrEmpty()) {
            xBanner.visibility = View.GONE
        }
        if (list != null) {
            xBanner?.setBannerData(R.layout.layout_banner_item, list)
        }
        xBanner?.loadImage { banner, model, view, position ->
            val ivBanner = view?.findViewById<ImageView>(R.id.iv_banner)
            // Each page loads the img of the entry at the same position in list, center-cropped.
            GlideImageUtil.loadCenterCropImage(this, list?.get(position)?.img, ivBanner)
        }

        // 12dp side padding with clipToPadding off and a 24dp page margin lets neighbouring banner
        // pages show at the edges.
        xBanner?.getViewPager()?.setPadding(DensityUtil.dp2px(this, 12.0f), 0, DensityUtil.dp2px(this, 12.0f), 0)
        xBanner?.getViewPager()?.setClipToPadding(false)
        xBanner?.getViewPager()?.setPageMargin(DensityUtil.dp2px(this, 24.0f))
        xBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(p0: Int) {

            }
        })
        xBanner!!.setOnItemClickListener { banner, model, view, position ->
            var link = Gson().fromJson(list?.get(position)?.link, ToActivityEntity::class.java)
            if (link != null) {
                ToActivityUtils.toActivity(mActivity, link)
            }
        }
    }

    /**
     * 顶部导航条目赋值
     */
    override fun doGridList(list: List<GridListEntity>) {
        // Collects the entries to show. The column count chosen below depends only on the list
        // size.
        var mGridListEntity = ArrayList<GridListEntity>()
        if (list.isNullOrEmpty()) {
            rvListTitle.visibility = setGone(false)
        } else if (list.size == 1) {
            rvListTitle.layoutManager = GridLayoutManager(this, 1)
            var mListTemp = ArrayList<GridListEntity>()
            mListTemp.add(list.get(0))
            mGridListEntity.addAll(mListTemp)
        } else if (list.size == 2) {
            rvListTitle.layoutManager = GridLayoutManager(this, 2)
            var mListTemp = ArrayList<GridListEntity>()
            mListTemp.add(list.get(0))
            mListTemp.add(list.get(1))
            mGridListEntity.addAll(mListTemp)
        } else if (list.size == 3) {
            rvListTitle.layoutManager = GridLayoutManager(this, 3)
            var mListTemp = ArrayList<GridListEntity>()
            mListTemp.add(list.get(0))
            mListTemp.add(list.get(1))
            mListTemp.add(list.get(2))
            mGridListEntity.addAll(mListTemp)
        } else if (list.size == 4) {
            rvListTitle.layoutManager = GridLayoutManager(this, 4)
            mGridListEntity.addAll(list)
        } else if (list.size == 5) {
            rvListTitle.layoutManager = GridLayoutManager(this, 5)
            mGridListEntity.addAll(list)
        } else if (list.size == 6) {
            // Six entries form two rows of three.
            rvListTitle.layoutManager = GridLayoutManager(this, 3)
            var mListTemp = ArrayList<GridListEntity>()
            mListTemp.add(list.get(0))
            mListTemp.add(list.get(1))
            mListTemp.add(list.get(2))
            mListTemp.add(list.get(3))
            mListTemp.add(list.get(4))
            mListTemp.add(list.get(5))
            mGridListEntity.addAll(mListTemp)
        } else if (list.size == 7) {
            // Seven and eight entries use four columns. With seven, the second row holds three.
            rvListTitle.layoutManager = GridLayoutManager(this, 4)
            var mListTemp = ArrayList<GridListEntity>()
            mListTemp.add(list.get(0))
            mListTemp.add(list.get(1))
            mListTemp.add(list.get(2))
            mListTemp.add(list.get(3))
            mListTemp.add(list.get(4))
            mListTemp.add(list.get(5))
            mListTemp.add(list.get(6))
            mGridListEntity.addAll(mListTemp)
        } else if (list.size == 8) {
            rvListTitle.layoutManager = GridLayoutManager(this, 4)
            var mListTemp = ArrayList<GridListEntity>()
            mListTemp.add(list.get(0))
            mListTemp.add(list.get(1))
            mListTemp.add(list.get(2))
            mListTemp.add(list.get(3))
            mListTemp.add(list.get(4))
            mListTemp.add(list.get(5))
            mListTemp.add(list.get(6))
            mListTemp.add(list.get(7))
            mGridListEntity.addAll(mListTemp)
        } else if (list.size == 9) {
            // Nine entries use five columns with a blank GridListEntity inserted at index 7. This
            // gives ten cells, so the last two real entries end the second row.
            rvListTitle.layoutManager = GridLayoutManager(this, 5)
            var mListTemp = ArrayList<GridListEntity>()
            mListTemp.add(list.get(0))
            mListTemp.add(list.get(1))
            mListTemp.add(list.get(2))
            mListTemp.add(list.get(3))
            mListTemp.add(list.get(4))
            mListTemp.add(list.get(5))
            mListTemp.add(list.get(6))
            mListTemp.add(GridListEntity())
            mListTemp.add(list.get(7))
            mListTemp.add(list.get(8))
            mGridListEntity.addAll(mListTemp)
        } else if (list.size == 10) {
            // Ten entries fill two rows of five. No branch matches a size above 10, so the grid
            // then gets an empty list and keeps its previous layout manager.
            rvListTitle.layoutManager = GridLayoutManager(this, 5)
            mGridListEntity.addAll(list)
        }
        rvListTitle.adapter = shopGridTitleAdapter
        shopGridTitleAdapter.setNewData(mGridListEntity)
    }

    // Rules text for the tv_goods_rules page, set only by doGridRules.
    private var rules: String? = null
    /**
     * 返利规则赋值
     */
    override fun doGridRules(rules: GoodsRulesEntity?) {
        // The rules strip is shown only when id, link and title are all non-empty. Otherwise it is
        // hidden and the header shows the bundled background.
        if (rules == null || TextUtils.isEmpty(rules.id) || TextUtils.isEmpty(rules.link) || rules.title.isNullOrEmpty()) {
            llGoodsRules.visibility = View.GONE
            ivJdBac.setImageResource(R.mipmap.icon_mall_jd_bac)
            return
        }
        // The web page opened from tv_goods_rules shows taskDesc, not link.
        this.rules = rules.taskDesc
        llGoodsRules.visibility = View.VISIBLE
        tvGoodsRuleContent.text = if (rules.title.isNullOrEmpty()) "去京东逛逛,下单领返利" else rules.title
        // A missing topImg falls back to the bundled background. When a URL is present, the same
        // image is passed to the loader as its fallback.
        if (rules.topImg.isNullOrEmpty()) {
            ivJdBac.setImageResource(R.mipmap.icon_mall_jd_bac)
        } else {
            GlideImageUtil.loadCenterCropImages(this, rules.topImg, ivJdBac, R.mipmap.icon_mall_jd_bac)
        }
        // Tapping the rule text opens rules.link through webViewOrWithgoods. The lambda captures
        // the rules parameter, not the field.
        tvGoodsRuleContent.setOnClickListener {
            if (!rules.link.isNullOrEmpty()) {
                ToActivityUtils.webViewOrWithgoods(this, rules.link)
            }
        }
    }

    // The goods themselves are loaded inside JdShopGoodsListFragment, so this callback has nothing
    // to render.
    override fun doList(list: List<JdGoodsEntity>) {}

    override fun getDialogPosition(): Int {
        return 3
    }

    override fun getDialogPositionType(): Int {
        return 1
    }

    override fun doListWithAd(list: List<GoodsEntityWithAd<JdGoodsEntity>>) {
        super.doListWithAd(list)
    }

    /**
     * 顶部默认加载的页面
     */
    override fun doTitleList() {
        // Fallback with no title entries: a single page created with an empty id.
        mFragments.clear()
        mFragments.add(JdShopGoodsListFragment.newInstance(""))
        mJdViewpager.currentItem = 0
        mJdViewpager.offscreenPageLimit = 1
        mJdViewpager.adapter = FmPagerAdapter(mFragments, supportFragmentManager)
    }

    override fun doTitleList(list: List<JdGoodsEntity>) {
        // The in-content strip is shown for two or more entries and hidden for exactly one, since
        // a single page needs no switching.
        rvList.visibility = setGone(true)
        if (list.size == 1) {
            rvList.visibility = setGone(false)
        }
        // Selection resets to index 0 to match currentItem 0 set below. A click selects that entry
        // and moves the pager, and onPageSelected then updates both strips.
        mAdapter.setSelect(0)
        mAdapter.setNewData(list)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.setSelect(position)
            mJdViewpager.setCurrentItem(position)
        }

        mAdapter_.setSelect(0)
        mAdapter_.setNewData(list)
        mAdapter_.setOnItemClickListener { adapter, view, position ->
            mAdapter_.setSelect(position)
            mJdViewpager.setCurrentItem(position)
        }

        // One fragment per entry, in list order, keyed by the entry id as a string. Page index
        // therefore equals strip index.
        mFragments.clear()
        var count = list.size
        var i = 0
        while (i < count) {
            mFragments.add(JdShopGoodsListFragment.newInstance(list[i].id.toString()))
            i++
        }
        mJdViewpager.currentItem = 0
        mJdViewpager.offscreenPageLimit = 1
        // FragmentStatePagerAdapter serves pages straight from mFragments, so the list must not
        // change while this adapter is attached.
        mJdViewpager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(p0: Int): Fragment {
                return mFragments.get(p0)
            }

            override fun getCount(): Int {
                return mFragments.size
            }
        }
        mJdViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            // Any page change, by swipe or by click, selects the same index in both strips and
            // scrolls each one to center it.
            override fun onPageSelected(p0: Int) {
                mAdapter.setSelect(p0)
                mAdapter_.setSelect(p0)
                centerLayoutManager.smoothScrollToPosition(rvList, RecyclerView.State(), p0)
                centerLayoutManager_.smoothScrollToPosition(rvList_, RecyclerView.State(), p0)
            }
        })
    }

}
