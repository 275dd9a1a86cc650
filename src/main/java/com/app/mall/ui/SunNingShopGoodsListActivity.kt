/*
 * Builds a store goods screen with a collapsing header and a paged list of goods. The header holds
 * a banner, a grid of shortcut entries, an optional rules strip and a horizontal tab strip.
 * onCreate asks the presenter for its data and wires the views, and the contract's View callbacks
 * then fill the adapters and pages. Two tab strips share one title list and stay in sync with the
 * ViewPager. The app bar's scroll offset fades in the title bar and decides when the second,
 * sticky tab strip is shown.
 */
package com.app.mall.ui

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.SnShopGoodsListContract
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.app.mall.presenter.SnShopGoodsListPresenter
import com.app.mall.ui.adapter.ShopGridTitleAdapter
import com.app.mall.ui.adapter.SnShopTitleAdapter
import com.app.mall.ui.fragment.SnShopGoodsListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.ui.WebViewActivity
import com.frame.common.ui.WebviewLoadRichctivity
import com.frame.common.utils.FmPagerAdapter
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.CenterLayoutManager
import com.google.gson.Gson
import com.stx.xhb.xbanner.XBanner
import app.ui.widget.util.DensityUtil
import kotlinx.android.synthetic.main.mall_activity_goods_list_snyg.*
import kotlin.math.abs

@Route(path = "/mall/SunNingShopGoodsListActivity")
class SunNingShopGoodsListActivity : BaseAppActivity<SnShopGoodsListPresenter>(), SnShopGoodsListContract.View {

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_list_snyg
    }


    /**
     * Holds the rules text taken from taskDesc in doGridRules; the rules button opens it only when
     * it is non-empty.
     */
    var rules: String? = null
    /**
     * One fragment per tab title, in the same order, so a tab index is also a ViewPager page
     * index.
     */
    var mFragments = ArrayList<Fragment>()
    /**
     * Feeds the tab strip in the header (rvList); mAdapter_ below feeds rvList_, which appears
     * only once the header has scrolled far enough.
     */
    var mAdapter: SnShopTitleAdapter = SnShopTitleAdapter(null)
    var mAdapter_: SnShopTitleAdapter = SnShopTitleAdapter(null)
    /**
     * Keeps a reference to the layout manager so onPageSelected can smooth-scroll the selected tab
     * into view.
     */
    val centerLayoutManager: CenterLayoutManager = CenterLayoutManager(
        this,
        LinearLayoutManager.HORIZONTAL, false
    )
    val centerLayoutManager_: CenterLayoutManager = CenterLayoutManager(
        this,
        LinearLayoutManager.HORIZONTAL, false
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is asked to load the rules, the titles and the grid before the adapters
        // are attached; whatever it returns is handled by the do* methods.
        mPresenter?.getGridRules()
        mPresenter?.getTitle()

        mPresenter?.getGridList()
        rvList.layoutManager = centerLayoutManager
        rvList.adapter = mAdapter
        rvList_.layoutManager = centerLayoutManager_
        rvList_.adapter = mAdapter_

        initOnclick()

        // 获取图片的宽高,按照351:75的比例设置
        val params = xBanner?.layoutParams
        val screenWidth = ScreenUtil(mContext).getScreenSize("width");
        // Width minus the 12dp side padding on each side of the banner pager (see doBannerList),
        // scaled to 351:75. For example, a 1080px screen where 24dp is 72px gives 1008 * 75 / 351
        // = 215px in integer math.
        val imageHeight = (screenWidth - DensityUtil.dpToPx(mContext, 24f)) * 75 / 351

        // The banner keeps the full screen width, and only its height follows the ratio.
        if (params != null) params.width = screenWidth
        if (params != null) params.height = imageHeight

        xBanner?.setLayoutParams(params)
    }


    private fun initOnclick() {
        tv_title_search.setOnClickListener {
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").navigation()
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
        // Opens the stored rules text in a rich-text page under a fixed title; taps do nothing
        // until doGridRules has stored a non-empty value.
        tv_goods_rules.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!rules.isNullOrEmpty())
                    WebviewLoadRichctivity.startAct(
                        this@SunNingShopGoodsListActivity,
                        "返利规则",
                        rules
                    )
            }

        })
        iv_back_scroll.setOnClickListener {
            finishActivity()
        }

        // Receives v_line's window coordinates 200ms later, once layout has likely happened. Until
        // then position[1] stays 0, so the sticky-strip check below depends only on the 240dp
        // threshold.
        val position = IntArray(2)
        v_line.postDelayed({
            v_line.getLocationInWindow(position)
        }, 200)
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // i is the app bar's vertical offset, which is zero or negative while the bar
            // collapses, so abs(i) is the distance scrolled.
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                //verticalOffset垂直偏移量
                if (abs(i) >= DisplayUtils.dp2px(this@SunNingShopGoodsListActivity, 240)) {

                    // Past 240dp the logo and top search bar are fully opaque and the title bar
                    // gets a solid colour resource. The check skips repeated alpha writes.
                    if (ivSn.alpha != 1f) {
                        ivSn.alpha = 1f
                        llSearchTop.alpha = 1f
                    }

                    lly_sn_title.setBackgroundColor(ContextCompat.getColor(this@SunNingShopGoodsListActivity, R.color.c_ff00b2))

                } else {

                    // Below 240dp the alpha grows linearly. For example, if 240dp is 720px and
                    // abs(i) is 360, the alpha is 0.5.
                    ivSn.alpha = abs(i) * 1f / DisplayUtils.dp2px(this@SunNingShopGoodsListActivity, 240)

                    llSearchTop.alpha = abs(i) * 1f / DisplayUtils.dp2px(this@SunNingShopGoodsListActivity, 240)

                    // The same ratio is mapped to 0..255 for the background's alpha byte. With the
                    // numbers above, 360 * 255 / 720 gives 127, which is "7f" in hex.
                    val num: Int = (abs(i) * 255 * 1f / DisplayUtils.dp2px(this@SunNingShopGoodsListActivity, 240)).toInt()
                    val numfinally: Int = if (num >= 255) {
                        255
                    } else num

                    // Integer.toHexString gives one digit below 16, so a leading 0 is added to
                    // keep the #AARRGGBB form. For example, 10 becomes "#0aFF002B".
                    if (numfinally < 0x10) {
                        lly_sn_title.setBackgroundColor(Color.parseColor("#0" +
                                Integer.toHexString(numfinally) + "FF002B"))
                    } else {
                        lly_sn_title.setBackgroundColor(Color.parseColor("#" +
                                Integer.toHexString(numfinally) + "FF002B"))
                    }

                }

                // The sticky strip is shown only after the scroll has passed v_line's window y
                // minus 62dp and also exceeds 240dp; otherwise it is removed from layout.
                if (Math.abs(i) >= position[1] - DensityUtil.dpToFloat(
                        62f
                    ) && Math.abs(
                        i
                    ) > DensityUtil.dpToFloat(240f)
                ) {
                    //展示导航栏
                    rvList_.visibility = View.VISIBLE
                } else {
                    //隐藏导航栏
                    rvList_.visibility = View.GONE
                }

            }

        })

        // Links containing "http" open in a web page titled with showName. Links containing
        // "CommodityQuery=" route to another goods list with id set to the text after the first
        // '=', so "CommodityQuery=123" gives "123". Other links and null links are ignored.
        shopGridTitleAdapter.setOnItemClickListener { adapter, view, position ->
            var gridListEntity: GridListEntity = adapter.data [position] as GridListEntity
            val url = gridListEntity.link
            if (url != null) {
                if (url.contains("http")) {
                    WebViewActivity.create(
                        mActivity,
                        gridListEntity.showName,
                        url
                    )
                } else if (url.contains("CommodityQuery=")) {
                    ARouter.getInstance().build("/mall/SnOtherShopGoodsListActivity")
                        .withString("id", url.split("=")[1])
                        .withString("id1", gridListEntity.showName)
                        .navigation()
                }
            }
        }


    }


    override fun setStatusBar() {
        // Makes the status bar transparent so the header image can sit under it, and sets the
        // status bar text colour with the flag false.
        StatusBarUtil.setTransparentForImageViewInFragment(this@SunNingShopGoodsListActivity, null)
        StatusBarUtil.setStatusBarTextColor(this@SunNingShopGoodsListActivity, false)
    }

    override fun createPresenter(): SnShopGoodsListPresenter = SnShopGoodsListPresenter()

    /**
     * Left empty; this screen does not use the flat goods list callback.
     */
    override fun doList(list: List<SnGoodsEntity>) {
    }

    /**
     * Fallback with no titles: a single page built with an empty category and no tab data, so the
     * pager still has content.
     */
    override fun doTitleList() {
        mFragments.clear()
        mFragments.add(
            SnShopGoodsListFragment.newInstance(
                "",
                1
            )
        )
        mViewpager.currentItem = 0
        mViewpager.offscreenPageLimit = 1
        mViewpager.adapter =
            FmPagerAdapter(
                mFragments,
                supportFragmentManager
            )
    }

    override fun doTitleList(list: List<SnGoodsEntity>) {
        // Visibility is first set from setGone(true), then replaced by setGone(false) when there
        // is exactly one title.
        rvList.visibility = setGone(true)
        if (list.size == 1) rvList.visibility = setGone(false)
        // Both strips get the same list and start with index 0 selected. A tap selects that tab
        // and moves the pager, and onPageSelected then syncs both strips.
        mAdapter.setSelect(0)
        mAdapter.setNewData(list)
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.setSelect(position)
            mViewpager.currentItem = position
        }

        mAdapter_.setSelect(0)
        mAdapter_.setNewData(list)
        mAdapter_.setOnItemClickListener { _, _, position ->
            mAdapter_.setSelect(position)
            mViewpager.currentItem = position
        }
        // Rebuilds the pages from scratch with one fragment per categoryId, and a new
        // FmPagerAdapter replaces the old one.
        mFragments.clear()
        (0 until list.size).forEach {
            mFragments.add(
                SnShopGoodsListFragment.newInstance(
                    list[it].categoryId,
                    1
                )
            )
        }
        mViewpager.currentItem = 0
        // Keeps only one page on each side alive.
        mViewpager.offscreenPageLimit = 1
        mViewpager.adapter = FmPagerAdapter(
            mFragments,
            supportFragmentManager
        )
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Whether a page is reached by a swipe or a tab tap, both strips mark it and scroll it
            // toward the centre through the CenterLayoutManagers. A fresh RecyclerView.State is
            // passed each time.
            override fun onPageSelected(position: Int) {
                mAdapter.setSelect(position)
                centerLayoutManager.smoothScrollToPosition(rvList, RecyclerView.State(), position)
                mAdapter_.setSelect(position)
                centerLayoutManager_.smoothScrollToPosition(
                    rvList_,
                    RecyclerView.State(),
                    position
                )
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

    }

    /**商品分类*/
    var shopGridTitleAdapter: ShopGridTitleAdapter = ShopGridTitleAdapter(null)

    /**
     * Picks the column count from the number of entries, from 1 to 10, so each row fills neatly.
     * Any size over 10 matches no branch, so the adapter receives an empty list.
     */
    override fun doGridList(list: List<GridListEntity>) {
        rvListTitle.background = ContextCompat.getDrawable(this, R.drawable.shape_white_corners_10_fill_top)

        val listData: ArrayList<GridListEntity> = arrayListOf()

        // With no entries, the grid's visibility comes from setGone(false) and no layout manager
        // is set, but the adapter is still attached with an empty list.
        if (list.isEmpty()) {
            rvListTitle.visibility = setGone(false)
        } else if (list.size == 1) {
            rvListTitle.layoutManager = GridLayoutManager(this, 1)
            val listItem = arrayListOf<GridListEntity>()
            listItem.add(list[0])
            listData.addAll(listItem)
        } else if (list.size == 2) {
            rvListTitle.layoutManager = GridLayoutManager(this, 2)
            val listItem = arrayListOf<GridListEntity>()
            listItem.add(list[0])
            listItem.add(list[1])
            listData.addAll(listItem)
        } else if (list.size == 3) {
            rvListTitle.layoutManager = GridLayoutManager(this, 3)
            val listItem = arrayListOf<GridListEntity>()
            listItem.add(list[0])
            listItem.add(list[1])
            listItem.add(list[2])
            listData.addAll(listItem)
        } else if (list.size == 4) {
            rvListTitle.layoutManager = GridLayoutManager(this, 4)
            listData.addAll(list)
        } else if (list.size == 5) {
            rvListTitle.layoutManager = GridLayoutManager(this, 5)
            listData.addAll(list)
        } else if (list.size == 6) {
            // Six entries use 3 columns, giving two full rows instead of a 5+1 layout.
            rvListTitle.layoutManager = GridLayoutManager(this, 3)
            val listItem = arrayListOf<GridListEntity>()
            listItem.add(list[0])
            listItem.add(list[1])
            listItem.add(list[2])
            listItem.add(list[3])
            listItem.add(list[4])
            listItem.add(list[5])
            listData.addAll(listItem)
        } else if (list.size == 7) {
            rvListTitle.layoutManager = GridLayoutManager(this, 4)
            val listItem = arrayListOf<GridListEntity>()
            listItem.add(list[0])
            listItem.add(list[1])
            listItem.add(list[2])
            listItem.add(list[3])
            listItem.add(list[4])
            listItem.add(list[5])
            listItem.add(list[6])
            listData.addAll(listItem)
        } else if (list.size == 8) {
            rvListTitle.layoutManager = GridLayoutManager(this, 4)
            val listItem = arrayListOf<GridListEntity>()

            listItem.add(list[0])
            listItem.add(list[1])
            listItem.add(list[2])
            listItem.add(list[3])
            listItem.add(list[4])
            listItem.add(list[5])
            listItem.add(list[6])
            listItem.add(list[7])
            listData.addAll(listItem)
        } else if (list.size == 9) {
            // Nine entries in 5 columns get a blank GridListEntity at index 7. That makes 10
            // cells: the first row holds entries 0 to 4, and the second holds 5, 6, the blank, 7
            // and 8.
            rvListTitle.layoutManager = GridLayoutManager(this, 5)
            val listItem = arrayListOf<GridListEntity>()

            listItem.add(list[0])
            listItem.add(list[1])
            listItem.add(list[2])
            listItem.add(list[3])
            listItem.add(list[4])
            listItem.add(list[5])
            listItem.add(list[6])
            listItem.add(GridListEntity())
            listItem.add(list[7])
            listItem.add(list[8])

            listData.addAll(listItem)
        } else if (list.size == 10) {
            rvListTitle.layoutManager = GridLayoutManager(this, 5)
            listData.addAll(list)
        }

        rvListTitle.adapter = shopGridTitleAdapter

        shopGridTitleAdapter.setNewData(listData)
    }

    override fun doGridRules(entity: GoodsRulesEntity?) {
        // The rules strip is shown only when the entity exists and both its id and title are
        // non-empty. Otherwise it is hidden and the header falls back to the bundled background
        // image.
        if (null != entity && !entity?.id.isNullOrEmpty() && !entity?.title.isNullOrEmpty()) {
            // Stored for the rules button click in initOnclick.
            rules = entity.taskDesc
            llGoodsRules.visibility = View.VISIBLE
            tvGoodsRuleContent.text = if (entity?.title.isNullOrEmpty()) "去苏宁逛逛,下单领返利" else entity?.title
            // With no topImg the bundled image is used; otherwise Glide loads topImg
            // center-cropped, with the same image as the placeholder.
            if (entity?.topImg.isNullOrEmpty())
                ivSnBac.setImageResource(R.mipmap.icon_mall_sn_bac)
            else
                GlideImageUtil.loadCenterCropImages(this, entity?.topImg, ivSnBac, R.mipmap.icon_mall_sn_bac)
        } else {
            llGoodsRules.visibility = View.GONE
            ivSnBac.setImageResource(R.mipmap.icon_mall_sn_bac)
        }
    }



    override fun doBannerList(list: List<BannerListEntity>?) {
        // A null or empty list hides the banner, but the loader, padding and listeners below are
        // still set up.
        if (list.isNullOrEmpty()) {
            xBanner.visibility = View.GONE
        }
        list?.let { xBanner?.setBannerData(R.layout.layout_banner_item, it) }
        // Each page loads the img of the list item at the same position into the layout's
        // iv_banner view.
        xBanner?.loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
            val ivBanner: ImageView? = view?.findViewById<ImageView>(R.id.iv_banner)
            // 加载图片
            GlideImageUtil.loadCenterCropImage(this@SunNingShopGoodsListActivity, list?.get(position)?.img, ivBanner)
        })
        // Horizontal padding of 12dp, clipToPadding off and a 24dp page margin let the edges of
        // neighbouring banners show beside the current one. This padding is the 24dp subtracted
        // from the width in onCreate.
        xBanner?.viewPager?.setPadding(DensityUtil.dpToPx(this, 12f), 0, DensityUtil.dpToPx(this, 12f), 0);
        xBanner?.viewPager?.clipToPadding = false
        xBanner?.viewPager?.pageMargin = DensityUtil.dpToPx(this, 24f)

        xBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The tapped banner's link is parsed as JSON into a ToActivityEntity, and navigation
        // happens only if that parse returns non-null. Gson returns null for a null link.
        xBanner!!.setOnItemClickListener { _, _, _, position ->
            val gson = Gson()
            val toActivityEntity = gson.fromJson<ToActivityEntity>(
                list?.get(position)?.link,
                ToActivityEntity::class.java
            )
            if (toActivityEntity != null) {
                ToActivityUtils.toActivity(mActivity, toActivityEntity)
            }
        }
    }

    override fun getDialogPosition(): Int = 4

    override fun getDialogPositionType(): Int = 1

}
