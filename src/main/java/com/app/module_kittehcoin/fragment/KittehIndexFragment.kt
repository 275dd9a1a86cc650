/*
 * Builds the coin-mall home screen: a collapsing header styled from a JSON config cached in
 * SPUtils, a horizontal row of three category tabs, and a ViewPager with one
 * KittehIndexListFragment per tab. Tabs and pager stay in step both ways: a tab tap moves the
 * pager, and a page selection moves the adapter's highlighted position. Pull-to-refresh loads
 * nothing here; it posts FRESH_GROUP_INDEX on RxBus for the list pages to act on. The app bar
 * offset, kept in appBarExpanded, and the pager's scroll state together decide when
 * pull-to-refresh is allowed.
 */
package com.app.module_kittehcoin.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.adapter.KittehCateAdapter
import com.app.module_kittehcoin.contract.KittehIndexContract
import com.app.module_kittehcoin.entity.KittehCateEntity
import com.app.module_kittehcoin.entity.KittehCoinConfigEntity
import com.app.module_kittehcoin.presenter.KittehIndexPresenter
import com.app.module_kittehcoin.ui.KittehCoinIndexActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.ui.WebviewLoadRichctivity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.KittehListEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.ToastUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 喵币商城首页
 */
@Suppress("DEPRECATION")
class KittehIndexFragment : BaseFragment<KittehIndexPresenter>(), KittehIndexContract.View{

    /**
     * Pager pages, rebuilt in initView with one list fragment per entry of cates, so page order
     * matches tab order.
     */
    private var mFragments: java.util.ArrayList<Fragment> = java.util.ArrayList()

    /**
     * rules, titles and taskDescColour are filled by setData from the cached config. They stay
     * null when no config is stored or it fails to parse, and the click and title code below fall
     * back in that case.
     */
    private var rules: String? = null
    private var titles: String? = null
    private var taskDescColour: String? = null

    /**
     * True only while the app bar offset is exactly 0. The pager listener reads it so that a
     * finished horizontal swipe re-enables pull-to-refresh only when the header is fully open.
     */
    private var appBarExpanded = true

    private val groupCatAdapter: KittehCateAdapter by lazy { KittehCateAdapter() }

    /**
     * Three tabs; their positions 0..2 become the sort types 1..3 handed to the list pages.
     */
    private val cates : java.util.ArrayList<KittehCateEntity> by lazy {
        arrayListOf(KittehCateEntity("周榜"), KittehCateEntity("月榜"), KittehCateEntity("总榜"))
    }

    override fun getKittehCoinList(data: MutableList<KittehListEntity>?) {
    }

    override fun createPresenter(): KittehIndexPresenter {
        return KittehIndexPresenter()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_kitteh_index
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val swipeLayout = getView()!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout)
        // The list pages listening on RxBus do the actual reload; this layout only closes its
        // indicator 1000 ms later, whether or not their loads have finished. Inside the delayed
        // block the view is looked up with a safe call, so nothing runs if the fragment's view is
        // gone by then.
        swipeLayout?.setOnRefreshListener {
            RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.FRESH_GROUP_INDEX))
            val refreshLayout = getView()!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout)
            refreshLayout?.postDelayed({
                val swipeLayout = getView()?.findViewById<SmartRefreshLayout>(R.id.swipeLayout)
                if (swipeLayout != null) {
                    swipeLayout.finishRefresh()
                }
            }, 1000)
        }

        val rvCate = getView()!!.findViewById<RecyclerView>(R.id.rvCate)
        rvCate.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val rvCate1 = getView()!!.findViewById<RecyclerView>(R.id.rvCate)
        rvCate1.adapter = groupCatAdapter
        groupCatAdapter.setNewData(cates)
        mFragments.clear()
        // index + 1 becomes the list page's "id" argument, which the page reads as its sort type:
        // the first tab gets 1 and the third gets 3.
        cates.forEachIndexed { index, _ ->
            mFragments.add(KittehIndexListFragment.newInstance(index + 1))
        }
        val mViewpager = getView()!!.findViewById<ViewPager>(R.id.mViewpager)
        mViewpager.currentItem = 0
        val mViewpager1 = getView()!!.findViewById<ViewPager>(R.id.mViewpager)
        // Keeps one page on each side of the current one alive, so with three pages the middle one
        // holds both neighbours.
        mViewpager1.offscreenPageLimit = 1
        val mViewpager2 = getView()!!.findViewById<ViewPager>(R.id.mViewpager)
        mViewpager2.adapter = FmPagerAdapter(mFragments, childFragmentManager)

        val appBarLayout = getView()!!.findViewById<AppBarLayout>(R.id.appBarLayout)
        // The offset is 0 when the bar is expanded and grows negative while it collapses, down to
        // minus totalScrollRange. appBarExpanded is updated before the isAdded check, so it stays
        // current even when the UI work is skipped.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                appBarExpanded = verticalOffset == 0
                if (!isAdded) {
                    return
                }
                when {
                    // Fully open: the title bar is hidden (alpha 0, empty text), the return icon
                    // is shown and pull-to-refresh is allowed.
                    verticalOffset == 0 -> {
                        StatusBarUtil.setStatusBarTextColor(requireActivity(), false)
                        val tvTitle = getView()!!.findViewById<TextView>(R.id.tv_title)
                        tvTitle.text = ""
                        val swipeLayout = getView()!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout)
                        if (swipeLayout != null) {
                            swipeLayout.setEnabled(true)
                        }
                        getView()!!.findViewById<View>(R.id.titleView).alpha = 0f
                        val ivClose = getView()!!.findViewById<ImageView>(R.id.ivClose)
                        ivClose.setImageResource(R.mipmap.icon_group_return)
                    }
                    // Fully collapsed: the title bar is opaque and shows the configured name or
                    // the built-in fallback. Pull-to-refresh is off, so a downward drag scrolls
                    // the content instead.
                    Math.abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
                        StatusBarUtil.setStatusBarTextColor(requireActivity(), true)
                        val tvTitle = getView()!!.findViewById<TextView>(R.id.tv_title)
                        tvTitle.text = titles ?: "全民夺宝"
                        getView()!!.findViewById<View>(R.id.titleView).alpha = 1f
                        val tvTitle1 = getView()!!.findViewById<TextView>(R.id.tv_title)
                        tvTitle1.alpha = 1f
                        val ivClose = getView()!!.findViewById<ImageView>(R.id.ivClose)
                        ivClose.setImageResource(R.mipmap.icon_kittle_black_close)
                        val swipeLayout = getView()!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout)
                        swipeLayout?.setEnabled(false)
                    }
                    else -> {
                        // Partly collapsed: the title bar fades in with the distance scrolled,
                        // measured against 73 dp. For example, where 73 dp is 219 px, an offset of
                        // -73 px gives alpha 73 / 219 ≈ 0.33.
                        val tvTitle = getView()!!.findViewById<TextView>(R.id.tv_title)
                        tvTitle.text = titles ?: "全民夺宝"
                        val ivClose = getView()!!.findViewById<ImageView>(R.id.ivClose)
                        ivClose.setImageResource(R.mipmap.icon_kittle_black_close)
                        getView()!!.findViewById<View>(R.id.titleView).alpha =
                            (1.0f * Math.abs(verticalOffset)) / DisplayUtils.dpToPx(73)
                        val swipeLayout = getView()!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout)
                        swipeLayout?.setEnabled(false)
                    }
                }
            }
        })
        // Tab taps drive the pager, and onPageSelected below writes the same position back to the
        // adapter, so tapping and swiping both end on the same highlight.
        groupCatAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                val mViewpager = getView()!!.findViewById<ViewPager>(R.id.mViewpager)
                mViewpager.currentItem = position
            }
        })
        val mViewpager3 = getView()!!.findViewById<ViewPager>(R.id.mViewpager)
        mViewpager3.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            // Pull-to-refresh returns only once the pager is idle and the header is fully
            // expanded. onPageScrolled turns it off whenever a swipe has moved the page by any
            // pixel, so a horizontal drag is not taken as a pull.
            override fun onPageScrollStateChanged(state: Int) {
                val swipeLayout = getView()!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout)
                swipeLayout?.setEnabled(state == ViewPager.SCROLL_STATE_IDLE && appBarExpanded)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                val swipeLayout = getView()!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout)
                if (positionOffsetPixels != 0) swipeLayout?.setEnabled(false)
            }

            // Moves the tab highlight to the selected page; refresh is switched on here without
            // checking appBarExpanded.
            override fun onPageSelected(position: Int) {
                val swipeLayout = getView()!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout)
                swipeLayout?.setEnabled(true)
                groupCatAdapter.position = position
            }
        })

        val tvRules = getView()!!.findViewById<TextView>(R.id.tvRules)
        tvRules.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A null or empty rules string shows a toast instead of opening the rules page.
                // Otherwise the rules text opens in a web view page, and taskDescColour is passed
                // along.
                if (rules == null || rules!!.isEmpty()) {
                    ToastUtil.showShortToast(requireContext(), "暂无活动规则")
                    return
                }
                WebviewLoadRichctivity.startAct(requireContext(),  "喵币商城活动规则", rules, taskDescColour)
            }
        })
        // Runs after the views above are set up, since it uses getView() for the header image and
        // the backgrounds.
        setData()
        val ivClose = getView()!!.findViewById<ImageView>(R.id.ivClose)
        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               // Close and share are handed to the host only when it is a KittehCoinIndexActivity;
               // in any other host these taps do nothing.
               if ( requireContext() is KittehCoinIndexActivity) {
                   (requireContext() as KittehCoinIndexActivity).finishGroupActivity()
               }
            }
        })
        val tvShare = getView()!!.findViewById<TextView>(R.id.tvShare)
        tvShare?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ( requireContext() is KittehCoinIndexActivity) {
                    (requireContext() as KittehCoinIndexActivity).shareActivity()
                }
            }
        })
    }

    /**
     * Reads the config JSON stored under "SHOP_KITTEH_COIN_INFO", with an empty string as the
     * default, and parses it into KittehCoinConfigEntity before applying it to the fields and
     * header. When parsing yields null, nothing is changed.
     */
    private fun setData() {
        val configData = SPUtils.get("SHOP_KITTEH_COIN_INFO", "") as String?
        val entity = GsonUtils.parseJSON(configData, KittehCoinConfigEntity::class.java)
        if (entity != null) {
            rules = entity.content
            titles = entity.name
            taskDescColour = entity.contentBgColor
            // An empty or missing pic leaves iv_bac untouched. Otherwise the image is loaded
            // fitted to width, with icon_kitteh_bac shown if the load fails.
            if (!(entity.pic.isNullOrEmpty())) {
                GlideImageUtil.loadFitWidthImageWithCallbackAndFail(requireContext(), entity.pic, 0,
                    getView()!!.findViewById<ImageView>(R.id.iv_bac), R.mipmap.icon_kitteh_bac)
            }

            if (!(entity.picBgColor.isNullOrEmpty())) {
                val backgroundDrawable = GradientDrawable()
                // cornerRadii takes eight values, an x/y pair per corner clockwise from top-left,
                // so the top corners get a 10 dp radius and the bottom ones stay square. The same
                // drawable goes on both the app bar and the tab row.
                backgroundDrawable.cornerRadii =
                    floatArrayOf(
                        DisplayUtils.dp2px(requireContext(), 10).toFloat(),
                        DisplayUtils.dp2px(requireContext(), 10).toFloat(),
                        DisplayUtils.dp2px(requireContext(), 10).toFloat(),
                        DisplayUtils.dp2px(requireContext(), 10).toFloat(),
                        0f,
                        0f,
                        0f,
                        0f
                    )
                backgroundDrawable.setColor(ShapeUtil.parseBackground(entity.picBgColor))
                val appBarLayout = getView()!!.findViewById<AppBarLayout>(R.id.appBarLayout)
                appBarLayout?.setBackground(backgroundDrawable)
                val rvCate = getView()!!.findViewById<RecyclerView>(R.id.rvCate)
                rvCate?.setBackground(backgroundDrawable)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): KittehIndexFragment {
            val fragment = KittehIndexFragment()
            return fragment
        }
    }
}
