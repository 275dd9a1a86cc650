/*
 * Drives a shopping screen with a collapsing header, a banner carousel, a grid of entry shortcuts,
 * a rules bar and a paged goods list with two synchronized horizontal tab strips. onCreate asks
 * the presenter for grid rules, the grid list and the titles. The results come back through the
 * contract's do* view callbacks, which fill the header widgets and build one
 * PddShopGoodsListFragment per title. An app bar offset listener fades the top search bar and logo
 * in as the header collapses. It also shows the second tab strip, rvList_, once the page has
 * scrolled past v_line. Tab clicks and page swipes both update mFragments' ViewPager and the
 * selection of both strips, so the two strips always show the same tab.
 */
package com.app.mall.ui

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.PddShopGoodsListContract
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.app.mall.presenter.PddShopGoodsListPresenter
import com.app.mall.ui.adapter.PddShopTitleAdapter
import com.app.mall.ui.adapter.ShopGridTitleAdapter
import com.app.mall.ui.fragment.PddShopGoodsListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.ui.WebviewLoadRichctivity
import com.frame.common.utils.FmPagerAdapter
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.GoodsChainLoadingDialog
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.CenterLayoutManager
import com.google.gson.Gson

import app.ui.widget.util.DensityUtil
import kotlinx.android.synthetic.main.mall_activity_goods_list_pdd.*
import kotlin.math.abs

@Route(path = "/mall/PddShopGoodsListActivity")
class PddShopGoodsListActivity : BaseAppActivity<PddShopGoodsListPresenter>(), PddShopGoodsListContract.View {

    /**
     * Fallback page setup with a single fragment built from an empty id and index 0, replacing any
     * fragments already in mFragments.
     */
    override fun doTitleList() {
        mFragments.clear()
        mFragments.add(PddShopGoodsListFragment.newInstance("", 0))
        mViewpager.currentItem = 0
        mViewpager.offscreenPageLimit = 1
        mViewpager.adapter = FmPagerAdapter(mFragments, supportFragmentManager)
    }

    override fun getDialogPosition(): Int {
        return 2
    }

    override fun getDialogPositionType(): Int {
        return 1
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false);
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_list_pdd
    }

    override fun createPresenter(): PddShopGoodsListPresenter {
        return PddShopGoodsListPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter?.getGridRules()
        mPresenter?.getGridList()
        mPresenter?.getTitle()
        // Each strip gets its own CenterLayoutManager because a RecyclerView LayoutManager can be
        // attached to only one RecyclerView at a time.
        rvList.layoutManager = centerLayoutManager
        rvList.adapter = mAdapter
        rvList_.layoutManager = centerLayoutManager_
        rvList_.adapter = mAdapter_


        initOnclick()
        // Banner spans the screen width; its height keeps a 351:75 ratio of the padded width
        val layoutParams = xBanner?.layoutParams
        // Example: with a 1080 px screen and 24 dp = 72 px, the height is (1080 - 72) * 75 / 351 =
        // 215 px after integer division.
        val screenWidth = ScreenUtil(mContext).getScreenSize("width")
        val height = (screenWidth - DensityUtil.dip2px(mContext, 24F)) * 75 / 351
        layoutParams?.width = screenWidth
        layoutParams?.height = height
        xBanner?.layoutParams = layoutParams
    }

    private fun initOnclick() {
        tv_pdd_search.setOnClickListener(
            PddSearchClickListener(
                this
            )
        )
        lly_search_scroll.setOnClickListener(LlySearchScrollClickListener)
        llSearchTop.setOnClickListener(LlSearchTopClickListener)
        llSearch.setOnClickListener(LlSearchClickListener)
        tv_goods_rules.setOnClickListener {
            // rules holds the taskDesc set by doGridRules, so this click does nothing until that
            // callback has stored a non-empty value.
            if (!rules.isNullOrEmpty()) {
                WebviewLoadRichctivity.startAct(this, "返利规则", rules)
            }
        }
        tvGoodsRuleContent.setOnClickListener(GoodsRuleContentClickListener(this))
        iv_back_scroll.setOnClickListener {
            finishActivity()
        }
        // Receives v_line's window coordinates; array[1] (its y) stays 0 until the delayed read
        // runs 200 ms later, and the offset listener's rvList_ check uses whatever value is
        // present.
        val array = IntArray(2)
        v_line.postDelayed({
            v_line.getLocationInWindow(array)
        }, 200)
        // verticalOffset is 0 when the header is fully expanded and grows in magnitude as it
        // collapses; 240 dp is the threshold for a fully opaque title bar.
        appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) >= DisplayUtils.dp2px(this, 240)) {
                // Past the threshold the alpha is pinned at 1 rather than left at the last
                // fractional value from the else branch.
                if (iv_pdd_logo.alpha != 1f) {
                    iv_pdd_logo.alpha = 1f
                    llSearchTop.alpha = 1f
                }
                lly_pdd_title.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FF002B))
            } else {
                iv_pdd_logo.alpha = abs(verticalOffset) * 1.0f / DisplayUtils.dp2px(this, 240)
                llSearchTop.alpha = abs(verticalOffset) * 1.0f / DisplayUtils.dp2px(this, 240)
                // Maps the collapse distance to an alpha byte from 0 to 255; e.g. half of 240 dp
                // gives 255 * 0.5 = 127.5, which truncates to 127.
                var transparency = 255 * abs(verticalOffset) * 1.0f / DisplayUtils.dp2px(this, 240)
                if (transparency >= 255) {
                    transparency = 255F
                }
                // Integer.toHexString gives one digit below 16, so a leading 0 keeps the alpha two
                // digits long. This makes an 8-digit #AARRGGBB string; e.g. alpha 127 gives "7f",
                // producing "#7fFF002B".
                if (transparency.toInt() < 16) {
                    lly_pdd_title.setBackgroundColor(Color.parseColor("#0" + Integer.toHexString(transparency.toInt()) + "FF002B"))
                } else {
                    lly_pdd_title.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(transparency.toInt()) + "FF002B"))
                }
            }
            // The pinned strip rvList_ appears only when the header has scrolled past both
            // v_line's y minus 62 dp and 240 dp; otherwise it is removed from layout with GONE.
            if (abs(verticalOffset) >= (array[1] - DensityUtil.dp2px(62F)) && abs(verticalOffset) > DensityUtil.dp2px(240F)) {
                rvList_.visibility = View.VISIBLE
            } else {
                rvList_.visibility = View.GONE
            }
        }
        shopGridTitleAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as GridListEntity
            // Entries without an image are ignored; this includes any placeholder entry added by
            // doGridList.
            if (TextUtils.isEmpty(data.img)) return@setOnItemClickListener
            val id = data.id ?: return@setOnItemClickListener
            // id "13" skips the login check; any other id continues only when isToLogin returns
            // true.
            if (!"13".equals(id) && !LoginInfo.getInstance().isToLogin(mActivity)) return@setOnItemClickListener
            // These entries open the common goods list, all others the Pdd shop goods list
            when (id) {
                "11", "12", "16", "17", "18", "19", "20",
                "36", "37", "38", "39", "40", "41", "42", "43", "44", "45"
                -> {
                    ToActivityUtils.getGoodsList(this, id)
                }
                else -> {
                    // Any id not listed above opens the other shop goods list, passing the id and
                    // the entry's showName as "id1".
                    ARouter.getInstance()
                        .build("/mall/PddOtherShopGoodsListActivity")
                        .withString("id", id)
                        .withString("id1", data.showName)
                        .navigation()
                }
            }
        }
    }


    override fun doGridRules(rules: GoodsRulesEntity?) {
        // The rules bar is shown only when the entity has both a non-empty id and a non-empty
        // title; otherwise the bar is hidden and the default header image is used.
        if (rules != null && !rules.id.isNullOrEmpty() && !rules.title.isNullOrEmpty()) {
            this.rules = rules.taskDesc
            llGoodsRules.visibility = View.VISIBLE
            tvGoodsRuleContent.text = if (rules.title.isNullOrEmpty()) "去拼多多逛逛,下单领返利" else rules.title
            if (rules.topImg.isNullOrEmpty()) {
                ivPddBac.setImageResource(R.mipmap.icon_mall_pdd_bac)
            } else {
                // The default mipmap is passed as the placeholder, so the header falls back to the
                // same image shown when topImg is empty.
                GlideImageUtil.loadCenterCropImages(
                    this,
                    rules.topImg,
                    ivPddBac,
                    R.mipmap.icon_mall_pdd_bac
                )
            }
        } else {
            llGoodsRules.visibility = View.GONE
            ivPddBac.setImageResource(R.mipmap.icon_mall_pdd_bac)
        }
    }

    override fun doList(list: List<PddGoodsEntity>, listId: String) {
    }

    override fun doListWithAd(list: List<GoodsEntityWithAd<PddGoodsEntity>>, listId: String) {
        super.doListWithAd(list, listId)
    }

    override fun doBannerList(list: List<BannerListEntity>?) {
        // An empty or null list hides the banner, but the loader, padding and listeners below are
        // still set on it.
        if (list == null || list.isEmpty()) {
            xBanner.visibility = View.GONE
        }
        list?.let {
            xBanner?.setBannerData(
                R.layout.layout_banner_item,
                it
            )
        }
        // The loader reads the image from the captured list by position, so it depends on the same
        // list passed to setBannerData.
        xBanner?.loadImage { banner, model, view, position ->
            GlideImageUtil.loadCenterCropImage(
                this,
                list?.get(position)?.img,
                view?.findViewById<ImageView>(R.id.iv_banner)
            )
        }
        // The 12 dp side padding, together with clipToPadding = false, lets the neighbouring pages
        // show at the edges. The 24 dp page margin spaces the pages apart.
        xBanner?.viewPager?.setPadding(
            DensityUtil.dip2px(this, 12F), 0, DensityUtil.dip2px(this, 12F), 0
        )
        xBanner?.viewPager?.clipToPadding = false
        xBanner?.viewPager?.pageMargin = DensityUtil.dip2px(this, 24F)
        xBanner.setOnPageChangeListener(BannerPageChangeListener())
        // Each banner link is a JSON string parsed into a ToActivityEntity; if the link is null,
        // Gson returns null and the click does nothing.
        xBanner.setOnItemClickListener { banner, model, view, position ->
            val toActivityEntity = Gson().fromJson(
                list?.get(position)?.link,
                ToActivityEntity::class.java
            );
            if (toActivityEntity != null) {
                ToActivityUtils.toActivity(mActivity, toActivityEntity);
            }


        }
    }

    /**
     * Picks a column count from the number of entries so that the grid rows fill evenly. One to
     * five entries use one row with that many columns, six use 3 columns, seven and eight use 4,
     * and nine or more use 5.
     */
    override fun doGridList(list: List<GridListEntity>) {
        rvListTitle.background = ContextCompat.getDrawable(this, R.drawable.bg_app_color_trans_fill_10_selector)
        val items = arrayListOf<GridListEntity>()
        if (list.isEmpty()) {
            rvListTitle.visibility = setGone(false)
        } else if (list.size == 1) {
            rvListTitle.layoutManager = GridLayoutManager(this, 1)
            items.addAll(arrayListOf<GridListEntity>().apply {
                this.add(list[0])
            })
        } else if (list.size == 2) {
            rvListTitle.layoutManager = GridLayoutManager(this, 2)
            items.addAll(arrayListOf<GridListEntity>().apply {
                this.add(list[0])
                this.add(list[1])
            })
        } else if (list.size == 3) {
            rvListTitle.layoutManager = GridLayoutManager(this, 3)
            items.addAll(arrayListOf<GridListEntity>().apply {
                this.add(list[0])
                this.add(list[1])
                this.add(list[2])
            })
        } else if (list.size == 4) {
            rvListTitle.layoutManager = GridLayoutManager(this, 4)
            items.addAll(list)
        } else if (list.size == 5) {
            rvListTitle.layoutManager = GridLayoutManager(this, 5)
            items.addAll(list)
        } else if (list.size == 6) {
            rvListTitle.layoutManager = GridLayoutManager(this, 3)
            items.addAll(arrayListOf<GridListEntity>().apply {
                this.add(list[0])
                this.add(list[1])
                this.add(list[2])
                this.add(list[3])
                this.add(list[4])
                this.add(list[5])
            })
        } else if (list.size == 7) {
            rvListTitle.layoutManager = GridLayoutManager(this, 4)
            items.addAll(arrayListOf<GridListEntity>().apply {
                this.add(list[0])
                this.add(list[1])
                this.add(list[2])
                this.add(list[3])
                this.add(list[4])
                this.add(list[5])
                this.add(list[6])
            })
        } else if (list.size == 8) {
            rvListTitle.layoutManager = GridLayoutManager(this, 4)
            items.addAll(arrayListOf<GridListEntity>().apply {
                this.add(list[0])
                this.add(list[1])
                this.add(list[2])
                this.add(list[3])
                this.add(list[4])
                this.add(list[5])
                this.add(list[6])
                this.add(list[7])
            })
        } else if (list.size == 9) {
            // Nine entries get a blank GridListEntity inserted after the seventh, making 10 cells
            // in two rows of 5; the blank is skipped by the click handler's empty-image check.
            rvListTitle.layoutManager = GridLayoutManager(this, 5)
            items.addAll(arrayListOf<GridListEntity>().apply {
                this.add(list[0])
                this.add(list[1])
                this.add(list[2])
                this.add(list[3])
                this.add(list[4])
                this.add(list[5])
                this.add(list[6])
                this.add(GridListEntity())
                this.add(list[7])
                this.add(list[8])
            })
        } else if (list.size >= 10) {
            rvListTitle.layoutManager = GridLayoutManager(this, 5)
            items.addAll(list)
        }
        rvListTitle.adapter = shopGridTitleAdapter
        shopGridTitleAdapter.setNewData(items)
    }

    /**
     * Both tab strips are given the same list and start at index 0. Tapping a tab in either strip
     * selects it there and moves the ViewPager, and onPageSelected then syncs both strips.
     */
    override fun doTitleList(list: List<PddGoodsEntity>) {
        rvList.visibility = setGone(true)
        if (list.size == 1) {
            rvList.visibility = setGone(false)
        }
        mAdapter.setSelect(0)
        mAdapter.setNewData(list)
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            mAdapter.setSelect(position)
            mViewpager.currentItem = position
        }
        mAdapter_.setSelect(0)
        mAdapter_.setNewData(list)
        mAdapter_.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            mAdapter_.setSelect(position)
            mViewpager.currentItem = position
        }
        mFragments.clear()
        // One fragment per title, built from that title's opt_id and its index; fragment order
        // matches tab order, so a tab position maps directly to a page.
        list.indices.forEach {
            mFragments.add(PddShopGoodsListFragment.newInstance(list[it].opt_id, it))
        }
        mViewpager.currentItem = 0
        // Keeps one page on each side of the current page alive.
        mViewpager.offscreenPageLimit = 1
        mViewpager.adapter = FmPagerAdapter(mFragments, supportFragmentManager)
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Runs for both swipes and tab taps. It stores the page index, marks it selected in
            // both strips and smooth-scrolls each strip so the selected tab is positioned by its
            // CenterLayoutManager.
            override fun onPageSelected(p0: Int) {
                position = p0
                mAdapter.setSelect(position)
                centerLayoutManager.smoothScrollToPosition(rvList, RecyclerView.State(), position)
                mAdapter_.setSelect(position)
                centerLayoutManager_.smoothScrollToPosition(rvList_, RecyclerView.State(), position)
            }

        })
    }

    /**
     * Pages for the ViewPager; it is cleared and refilled by both doTitleList overloads before a
     * new FmPagerAdapter is set.
     */
    private var mFragments = kotlin.collections.ArrayList<Fragment>()
    private var mAdapter = PddShopTitleAdapter(null)
    /**
     * Adapter for the pinned strip rvList_, kept apart from mAdapter so each strip tracks its own
     * selection, which is updated in step with the other.
     */
    private var mAdapter_ = PddShopTitleAdapter(null)
    private var shopGridTitleAdapter = ShopGridTitleAdapter(null)
    private val centerLayoutManager = CenterLayoutManager(this, RecyclerView.HORIZONTAL, false)
    private val centerLayoutManager_ = CenterLayoutManager(this, RecyclerView.HORIZONTAL, false)

    /**
     * Index of the last page selected in the ViewPager, written by onPageSelected.
     */
    private var position = 0
    internal var rules: String? = null

    var loadingDialog: GoodsChainLoadingDialog? = null
}
