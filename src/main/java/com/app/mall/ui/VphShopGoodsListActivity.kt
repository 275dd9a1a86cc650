/*
 * Runs a shop goods screen with a collapsing header, an ad banner, a shortcut grid, a rules strip
 * and tabbed goods pages. onCreate asks the presenter for rules, grid entries and tab titles, and
 * the presenter answers through the doGridRules, doGridList, doTitleList and doBannerList
 * callbacks, each of which fills its own part of the layout. The two horizontal tab strips, rvList
 * and rvList_, share one title list and are kept on the same tab as the ViewPager through the
 * page-change listener. The app bar offset drives the header's fade-in and decides when the pinned
 * strip rvList_ appears.
 */
package com.app.mall.ui

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.WphShopGoodsListContract
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.app.mall.presenter.WphShopGoodsListPresenter
import com.app.mall.ui.adapter.ShopGridTitleAdapter
import com.app.mall.ui.adapter.WphShopTitleAdapter
import com.app.mall.ui.fragment.WphShopGoodsListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.ui.WebviewLoadRichctivity
import com.frame.common.utils.FmPagerAdapter
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.CenterLayoutManager
import com.google.gson.Gson
import app.ui.widget.util.DensityUtil
import kotlinx.android.synthetic.main.mall_activity_goods_list_wph.*

@Route(path = "/mall/VphShopGoodsListActivity")
class VphShopGoodsListActivity() : BaseAppActivity<WphShopGoodsListPresenter>(), WphShopGoodsListContract.View {
    override fun createPresenter(): WphShopGoodsListPresenter = WphShopGoodsListPresenter()

    // Holds the rules text given to doGridRules; it stays null until that callback runs, and until
    // then a tap on tv_goods_rules opens nothing.
    var rules: String? = null

    private fun initOnclick() {
        tv_title_search.setOnClickListener {
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").navigation()
        }

        iv_back_scroll.setOnClickListener {
            finishActivity()
        }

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
            if (!rules.isNullOrEmpty()) {
                WebviewLoadRichctivity.startAct(this, "返利规则", rules)
            }
        }

        // Screen coordinates of v_line, read 200 ms after layout so the view has a position; until
        // then position[1] stays 0.
        val position = intArrayOf(0, 0)
        v_line.postDelayed({
            v_line.getLocationOnScreen(position)
        }, 200)

        // Offset is 0 when fully expanded and grows negative while collapsing, so every test uses
        // its absolute value against a 240dp threshold.
        appBarLayout.addOnOffsetChangedListener { appBarLayout, offset ->
            if (Math.abs(offset) >= DisplayUtils.dp2px(this, 240)) {
                if (ivVph.alpha != 1f) {
                    ivVph.alpha = 1f
                    llSearchTop.alpha = 1f
                }

                lly_wph_title.setBackgroundColor(ContextCompat.getColor(this, R.color.c_ff00b0))
            } else {
                // Fades in linearly over the first 240dp of scroll; for example, at density 3 the
                // threshold is 720px, so an offset of -360 gives alpha 0.5.
                ivVph.alpha = Math.abs(offset) * 1f / DisplayUtils.dp2px(this, 240)
                llSearchTop.alpha = Math.abs(offset) * 1f / DisplayUtils.dp2px(this, 240)

                // The same ratio is scaled to 0..255 for the background's alpha byte: -360 of
                // 720px gives 127.
                var set_alpha = (255 * Math.abs(offset) * 1f / DisplayUtils.dp2px(this, 240)).toInt()

                if (set_alpha >= 255) {
                    set_alpha = 255
                }

                // Build an ARGB color string; alpha needs two hex digits
                if (set_alpha < 16) {
                    val string = Integer.toHexString(set_alpha)
                    lly_wph_title.setBackgroundColor(Color.parseColor("#0" + string + "FF00B0"))
                } else {
                    val string = Integer.toHexString(set_alpha)
                    lly_wph_title.setBackgroundColor(Color.parseColor("#" + string + "FF00B0"))
                }

            }

            // Shows the pinned tab strip only once the header has scrolled past both v_line's
            // screen Y minus 62dp and 240dp. While position[1] is still 0 the first test always
            // holds, so only the 240dp test applies.
            if (Math.abs(offset) >= (position[1] - DensityUtil.dpToPx(62f)) && Math.abs(offset) > DensityUtil.dpToPx(240f)) {
                rvList_.visibility = View.VISIBLE
            } else {
                rvList_.visibility = View.GONE
            }
        }

        // Links containing "http" open a custom page with the entry's name. Otherwise a link
        // containing "channelType" passes the text after its first '=' (up to any second '=') as
        // the id, so "channelType=12" sends "12".
        shopGridTitleAdapter.setOnItemClickListener { adapter, view, position ->
            val gridListEntity = adapter.data[position] as GridListEntity

            gridListEntity.link?.let {
                if (it.contains("http")) {
                    val toActivityEntity = ToActivityEntity()
                    toActivityEntity.merchantType = 5
                    toActivityEntity.isChange = 1
                    toActivityEntity.android = it
                    toActivityEntity.name = gridListEntity.showName

                    ToActivityUtils.toCustomActivity(this, toActivityEntity)
                } else if (it.contains("channelType")) {
                    ARouter.getInstance().build("/mall/VphOtherShopGoodsListActivity")
                            .withString("id", it.split("=")[1])
                            .withString("id1", gridListEntity.showName)
                            .navigation()
                }
            }
        }
    }

    override fun doBannerList(t: List<BannerListEntity>?) {
        // An empty or null list hides the banner, but the loader, padding and listeners below are
        // still set up.
        if (t.isNullOrEmpty()) {
            xBanner.visibility = View.GONE
        }

        if (t != null) {
            xBanner?.setBannerData(R.layout.layout_banner_item, t)
        }
        // The loader reads from the list captured here, so images always come from the most recent
        // call's data.
        xBanner?.loadImage { banner, model, view, position ->
            GlideImageUtil.loadCenterCropImage(this@VphShopGoodsListActivity, t?.get(position)?.img, view?.findViewById(R.id.iv_banner))
        }

        // The 12dp side padding with clipToPadding off lets neighbouring pages peek in at the
        // edges; onCreate's height math subtracts these same 24dp.
        xBanner?.viewPager?.setPadding(DensityUtil.dpToPx(this, 12f), 0, DensityUtil.dpToPx(this, 12f), 0)
        xBanner?.viewPager?.clipToPadding = false
        xBanner?.viewPager?.pageMargin = DensityUtil.dpToPx(this, 24f)

        xBanner.setOnPageChangeListener(@kotlin.Suppress("DEPRECATION")
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

        })

        // Clicks within 2000 ms of the last accepted one only show a toast. Otherwise the item's
        // link is parsed as JSON into a ToActivityEntity, and navigation happens only if parsing
        // yields an object.
        xBanner.setOnItemClickListener { banner, model, view, position ->
            if (System.currentTimeMillis() - lastClickMils < 2000) {
                ToastUtil.showShortToast(mContext, "点击太快了")
            } else {
                lastClickMils = System.currentTimeMillis()
                val fromJson = Gson().fromJson(t?.get(position)?.link, ToActivityEntity::class.java)
                if (fromJson != null) {
                    ToActivityUtils.toActivity(this, fromJson)
                }
            }
        }
    }

    // Pages for the ViewPager; both doTitleList versions clear and refill it, then install a fresh
    // adapter.
    var mFragments = ArrayList<Fragment>()

    // Fallback with no titles: a single goods page built with empty arguments.
    override fun doTitleList() {
        mFragments.clear()

        mFragments.add(WphShopGoodsListFragment.newInstance("", ""))

        mViewpager.currentItem = 0
        mViewpager.offscreenPageLimit = 1
        mViewpager.adapter = FmPagerAdapter(mFragments, supportFragmentManager)
    }

    var mAdapter: WphShopTitleAdapter = WphShopTitleAdapter(null)
    var mAdapter_: WphShopTitleAdapter = WphShopTitleAdapter(null)
    // Both strips get the same titles and start on tab 0, and each tab's link becomes its page's
    // argument, so index i of either strip matches page i.
    override fun doTitleList(t: List<WphGoodsEntity>) {

        // setGone(true) is the default; a list of exactly one entry replaces it with
        // setGone(false).
        rvList.visibility = setGone(true)
        if (t.size == 1) {
            rvList.visibility = setGone(false)
        }

        mAdapter.setSelect(0)
        mAdapter.setNewData(t)

        // A tap only moves the ViewPager; onPageSelected below then marks the tab in both strips
        // and centres it, which keeps the two strips in step.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.setSelect(position)
            mViewpager.currentItem = position
        }

        mAdapter_.setSelect(0)
        mAdapter_.setNewData(t)

        mAdapter_.setOnItemClickListener { adapter, view, position ->
            mAdapter_.setSelect(position)
            mViewpager.currentItem = position
        }


        mFragments.clear()

        for (i in 0..t.size - 1) {
            mFragments.add(WphShopGoodsListFragment.newInstance(t[i].link, ""))
        }

        mViewpager.currentItem = 0
        mViewpager.offscreenPageLimit = 1
        mViewpager.adapter = FmPagerAdapter(mFragments, supportFragmentManager)
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                mAdapter.setSelect(position)
                // CenterLayoutManager scrolls the chosen tab toward the middle of the strip; a
                // blank RecyclerView.State is passed in.
                centerLayoutManager.smoothScrollToPosition(rvList, RecyclerView.State(), position)

                mAdapter_.setSelect(position)
                centerLayoutManager_.smoothScrollToPosition(rvList_, RecyclerView.State(), position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    override fun doList(t: List<WphGoodsEntity>?) {
    }

    var shopGridTitleAdapter = ShopGridTitleAdapter(null)
    // Picks the column count from the entry count, and t1 holds what is shown. Six entries use 3
    // columns (two rows of 3) and seven use 4 (rows of 4 and 3). Counts above ten match no branch,
    // so the grid is given an empty list.
    override fun doGridList(t: List<GridListEntity>) {
        var t1 = mutableListOf<GridListEntity>()
        if (t.isEmpty()) {
            // With no entries the grid is hidden and still receives the empty t1 below.
            rvListTitle.visibility = setGone(false)
        } else if (t.size == 1) {
            rvListTitle.layoutManager = GridLayoutManager(this, 1)

            val t11 = mutableListOf<GridListEntity>()
            t11.add(t[0])

            t1.addAll(t11)
        } else if (t.size == 2) {
            rvListTitle.layoutManager = GridLayoutManager(this, 2)

            val t11 = mutableListOf<GridListEntity>()
            t11.add(t[0])
            t11.add(t[1])

            t1.addAll(t11)
        } else if (t.size == 3) {
            rvListTitle.layoutManager = GridLayoutManager(this, 3)

            val t11 = mutableListOf<GridListEntity>()
            t11.add(t[0])
            t11.add(t[1])
            t11.add(t[2])

            t1.addAll(t11)
        } else if (t.size == 4) {
            rvListTitle.layoutManager = GridLayoutManager(this, 4)
            t1.addAll(t)
        } else if (t.size == 5) {
            rvListTitle.layoutManager = GridLayoutManager(this, 5)
            t1.addAll(t)
        } else if (t.size == 6) {
            rvListTitle.layoutManager = GridLayoutManager(this, 3)

            val t11 = mutableListOf<GridListEntity>()
            t11.add(t[0])
            t11.add(t[1])
            t11.add(t[2])
            t11.add(t[3])
            t11.add(t[4])
            t11.add(t[5])

            t1.addAll(t11)
        } else if (t.size == 7) {
            rvListTitle.layoutManager = GridLayoutManager(this, 4)

            val t11 = mutableListOf<GridListEntity>()
            t11.add(t[0])
            t11.add(t[1])
            t11.add(t[2])
            t11.add(t[3])
            t11.add(t[4])
            t11.add(t[5])
            t11.add(t[6])

            t1.addAll(t11)
        } else if (t.size == 8) {
            rvListTitle.layoutManager = GridLayoutManager(this, 4)
            val t11 = mutableListOf<GridListEntity>()
            t11.add(t[0])
            t11.add(t[1])
            t11.add(t[2])
            t11.add(t[3])
            t11.add(t[4])
            t11.add(t[5])
            t11.add(t[6])
            t11.add(t[7])

            t1.addAll(t11)
        } else if (t.size == 9) {
            rvListTitle.layoutManager = GridLayoutManager(this, 5)
            val t11 = mutableListOf<GridListEntity>()
            t11.add(t[0])
            t11.add(t[1])
            t11.add(t[2])
            t11.add(t[3])
            t11.add(t[4])
            t11.add(t[5])
            t11.add(t[6])

            // Empty placeholder cell to fill the 5-column grid
            t11.add(GridListEntity())

            t11.add(t[7])
            t11.add(t[8])

            t1.addAll(t11)
        } else if (t.size == 10) {
            rvListTitle.layoutManager = GridLayoutManager(this, 5)
            t1.addAll(t)
        }
        // Setting the adapter after the layout manager means the column count chosen above applies
        // when the data arrives.
        rvListTitle.adapter = shopGridTitleAdapter
        shopGridTitleAdapter.setNewData(t1)
    }

    override fun doGridRules(t: GoodsRulesEntity?) {
        // A null entity or an empty id, link or title hides the rules strip and falls back to the
        // built-in header image.
        if (t == null || t.id.isNullOrEmpty() || TextUtils.isEmpty(t.link) || t?.title.isNullOrEmpty()) {
            llGoodsRules.visibility = View.GONE
            ivWphBac.setImageResource(R.mipmap.icon_mall_vph_bac)
        } else {
            // Keeps taskDesc so the tv_goods_rules listener from initOnclick can open it later.
            rules = t.taskDesc
            llGoodsRules.visibility = View.VISIBLE
            tvGoodsRuleContent.text = if (t?.title.isNullOrEmpty()) "去唯品会逛逛,下单领返利" else t.title
            if (t?.topImg.isNullOrEmpty()) {
                ivWphBac.setImageResource(R.mipmap.icon_mall_vph_bac)
            } else {
                // The built-in image is passed along with the remote top image.
                GlideImageUtil.loadCenterCropImages(this, t.topImg, ivWphBac, R.mipmap.icon_mall_vph_bac)
            }
            // The rules text here is captured from this entity, so later calls add listeners bound
            // to their own entities.
            tvGoodsRuleContent.setOnClickListener {
                WebviewLoadRichctivity.startAct(this, "使用说明", t.taskDesc)
            }
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_goods_list_wph

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun getDialogPosition(): Int = 5
    override fun getDialogPositionType(): Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The three requests are sent before any view setup below, and their results arrive
        // through the do* callbacks.
        mPresenter?.getGridRules()

        mPresenter?.getGridList()

        mPresenter?.getTitle()

        // Each strip gets its own layout manager instance, because a RecyclerView cannot share
        // one.
        rvList.layoutManager = centerLayoutManager

        rvList.adapter = mAdapter

        rvList_.layoutManager = centerLayoutManager_

        rvList_.adapter = mAdapter_

        // Must run after the adapters exist, since initOnclick attaches the grid adapter's click
        // listener.
        initOnclick()

        // Banner keeps a 351:75 aspect ratio within the screen width minus margins
        val param = xBanner?.layoutParams
        val screenSize = ScreenUtil(mContext).getScreenSize("width")
        // For example, a 1080px screen at density 3 gives (1080 - 72) * 75 / 351 = 215px after
        // integer division.
        val svgheight = (screenSize - DensityUtil.dpToPx(mContext, 24f)) * 75 / 351
        param?.width = screenSize
        param?.height = svgheight
        xBanner?.layoutParams = param
    }

    // Property initializers run at construction, so these exist before onCreate assigns them to
    // rvList and rvList_.
    val centerLayoutManager = CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    val centerLayoutManager_ = CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
}
