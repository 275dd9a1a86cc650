/*
 * Runs a tabbed index screen. initView attaches adapters and listeners, then asks the presenter
 * for banners, categories, a notice and a goods list, and each result comes back through the
 * matching override below to fill its views. The listeners share state: isScroller is written by
 * the two horizontal lists and read by the app bar listener, and swipeLayout.isEnabled is switched
 * by the pager, the lists and the app bar. Title and content are stored by groupNewPoint and read
 * later, on clicks.
 */
package com.app.group.ui.fragment

import android.content.Context
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.app.group.R
import com.app.group.contract.GroupIndexFragmentContract
import com.app.group.entity.GroupBannerEntity
import com.app.group.entity.GroupCatEntity
import com.app.group.entity.GroupPointEntity
import com.app.group.presenter.GroupIndexFragmentPresenter
import com.app.group.ui.adapter.GroupCatAdapter
import com.app.group.ui.adapter.GroupJtxxAdapter
import com.app.group.ui.adapter.GroupTitleAdapter
import com.frame.common.ui.WebviewLoadRichctivity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ScreenUtil
import com.frame.core.widget.CenterLayoutManager
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.fragment_group_index.*
import kotlin.math.abs

import app.ui.widget.util.DensityUtil
import app.dialog.MessageDialog

/**
 * Acts as the contract's View; the presenter returned by createPresenter sends the requests and
 * calls back into the overrides here.
 */
class GroupIndexFragment : BaseFragment<GroupIndexFragmentPresenter>(), GroupIndexFragmentContract.View {

    companion object {
        @JvmStatic
        fun newInstance(): GroupIndexFragment {
            return GroupIndexFragment()
        }
    }

    /**
     * Lazy, so mContext is first read in initView. The same instance drives rvList and is used by
     * onPageSelected to scroll the title list to the selected page.
     */
    private val centerLayoutManager: CenterLayoutManager by lazy {
        CenterLayoutManager(mContext, LinearLayout.HORIZONTAL, false)
    }

    /**
     * True while rvList or rvData is being dragged or is settling. While it is true, the app bar
     * offset listener leaves the refresh switch alone.
     */
    private var isScroller = false
    /**
     * Holds one list fragment per category, rebuilt by groupCatList in category order, so a page
     * index equals its title index in mAdapter.
     */
    var mFragments = arrayListOf<Fragment>()
    /**
     * Both stay null until groupNewPoint receives data. They are then passed to the web page
     * opened by category 3 and to banner clicks.
     */
    private var content: String? = null
    private var title: String? = null

    /**
     * Called last in initView, after every adapter is attached, so the lazy adapters used here are
     * the instances the lists show.
     */
    private fun onClickListener() {
        ivClose.setOnClickListener { }
        // Setting currentItem also fires onPageSelected, which repeats setCurrentSelect with the
        // same index, so the tab highlight and the pager stay in step.
        mAdapter.setOnItemClickListener { _, _, position ->
            mViewpager.currentItem = position
            mAdapter.setCurrentSelect(position)
        }
        // Horizontal paging turns pull-to-refresh off, so a sideways drag cannot start a refresh.
        // Selecting a page, or paging coming to rest, turns it back on.
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
                if (p0 == ViewPager.SCROLL_STATE_IDLE) {
                    swipeLayout.isEnabled = true
                } else if (swipeLayout.isEnabled) {
                    swipeLayout.isEnabled = false
                }
            }

            // Fires repeatedly during a swipe, so refresh stays off for the whole drag.
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                if (swipeLayout.isEnabled) {
                    swipeLayout.isEnabled = false
                }
            }

            override fun onPageSelected(position: Int) {
                if (!swipeLayout.isEnabled) {
                    swipeLayout.isEnabled = true
                }
                // Example: swiping to page 3 highlights title 3 and smooth-scrolls rvList to item
                // 3.
                mAdapter.setCurrentSelect(position)
                centerLayoutManager.smoothScrollToPosition(rvList, RecyclerView.State(), position)
            }
        })
        // Grid positions map to fixed targets. 0 and 1 open the same goods list, 2 opens the rank
        // page, and 3 opens the web page with the stored title and content. Any other position
        // does nothing.
        groupCatAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0, 1 -> ARouter.getInstance().build("/group/GroupGoodsListActivity").navigation()
                2 -> {
                    ARouter.getInstance().build("/group/GroupRedPacketRankActivity").navigation()
                }
                3 -> {
                    // context is null once the fragment is detached, and the let skips the launch
                    // in that case.
                    context?.let {
                        WebviewLoadRichctivity.startAct(it, title, content)
                    }

                }
            }
        }

        // Fast double taps are dropped, so one tap opens one detail page.
        groupJtxxAdapter.setOnItemClickListener { adapter, _, position ->
            if (ClickUtils.isFastDoubleClick) return@setOnItemClickListener

            val basicsDrawableEntity = adapter?.getItem(position) as? GroupGoodsListEntity
            // An item with status 3 shows a dialog with R.string.group_end instead of navigating.
            if (basicsDrawableEntity?.status == 3) {
                MessageDialog.Builder(mContext)
                    .setTitleText("温馨提示")
                    .setContent3(getString(R.string.group_end))
                    .setSureText("确定")
                    .setShowCancel(false)
                    .create().show()
                return@setOnItemClickListener
            }
            // The id goes through toString, so the detail route receives it as a string extra
            // under "goodsId".
            ARouter.getInstance().build("/group/GroupGoodsDetailActivity")
                    .withString("goodsId", basicsDrawableEntity?.id.toString())
                    .navigation()
        }
        tvMore.setOnClickListener { }
        // rvList and rvData get the same pair of callbacks. Any scroll turns refresh off, and it
        // comes back on only through the pager callbacks or an app bar offset of 0.
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A state other than idle means the list is moving. The app bar offset
                // listener ignores offsets while this flag is set.
                isScroller = newState != RecyclerView.SCROLL_STATE_IDLE
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (swipeLayout.isEnabled) {
                    swipeLayout.isEnabled = false
                }
            }
        })
        rvData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                isScroller = newState != RecyclerView.SCROLL_STATE_IDLE
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (swipeLayout.isEnabled) {
                    swipeLayout.isEnabled = false
                }
            }
        })
    }

    private val groupJtxxAdapter: GroupJtxxAdapter by lazy {
        GroupJtxxAdapter()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_group_index
    }

    private val groupCatAdapter: GroupCatAdapter by lazy {
        GroupCatAdapter()
    }

    private fun setColor(context: Context, text: String?): CharSequence? {
        if (text.isNullOrEmpty()) {
            return null
        }
        val mutableList = SpannableStringBuilder(text)
        mutableList.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_999999)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mutableList.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FC0338)), 4, text.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mutableList.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_999999)), text.length - 2, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return mutableList
    }

    override fun createPresenter(): GroupIndexFragmentPresenter {
        return GroupIndexFragmentPresenter()
    }

    /**
     * The banner is sized before the data check. Its width is the ScreenUtil "width" value minus
     * 24dp, and its height is 2/7 of that with integer division. Example: 1080 minus 72 (24dp at
     * density 3) gives 1008 wide and 288 high.
     */
    override fun bannerList(data: ArrayList<GroupBannerEntity>?) {
        val layoutParams = xBanner?.layoutParams
        val widthDp = ScreenUtil(mContext).getScreenSize("width") - DensityUtil.dp2px(mContext, 24f)
        val heightDp = widthDp * 2 / 7
        layoutParams?.width = widthDp
        layoutParams?.height = heightDp
        xBanner?.layoutParams = layoutParams

        // Null or empty data hides the banner but keeps the computed size.
        if (data.isNullOrEmpty()) {
            xBanner.visibility = View.GONE
        } else {
            xBanner.visibility = View.VISIBLE
            xBanner.setBannerData(R.layout.group_layout_banner_item, data)
            //加载广告图片
            xBanner.loadImage(XBanner.XBannerAdapter { _, model, view, _ ->
                val topicEntity = model as? GroupBannerEntity
                val layoutImg = view?.findViewById<ImageView>(R.id.iv_banner)
                GlideImageUtil.loadCenterCropImage(mContext, topicEntity?.img, layoutImg)
            })

            // Title and content are read at click time, so they are still null if groupNewPoint
            // has not delivered data.
            xBanner.setOnItemClickListener { _, model, _, _ ->
                val bannerEntity = model as? GroupBannerEntity

                mPresenter.skipToActivity(activity!!, bannerEntity, context, title, content)
            }
        }
    }

    /**
     * Titles are replaced first, even for empty data. The early return then keeps the old
     * fragments and pager adapter.
     */
    override fun groupCatList(data: ArrayList<GroupCatEntity>?) {
        mAdapter.setNewData(data)
        if (data.isNullOrEmpty()) return
        mFragments.clear()
        data.forEach {
            // Each page is built from its category id, so mFragments keeps the order of data.
            mFragments.add(GroupIndexListFragment.newInstance(it.id))
        }
        mViewpager.currentItem = 0
        // Keeps one page on each side of the current page alive.
        mViewpager.offscreenPageLimit = 1
        // Each call installs a new FmPagerAdapter over the rebuilt list.
        mViewpager.adapter = FmPagerAdapter(mFragments, childFragmentManager)
    }

    private val mAdapter: GroupTitleAdapter by lazy {
        GroupTitleAdapter()
    }

    /**
     * Null data leaves the previous title and content in place.
     */
    override fun groupNewPoint(data: GroupPointEntity?) {
        if (data == null) return
        content = data.content
        title = data.title
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Refresh only posts FRESH_GROUP_INDEX on RxBus and ends the spinner at once. The fragment
        // itself reloads nothing here.
        swipeLayout.setOnRefreshListener {
            RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.FRESH_GROUP_INDEX))
            swipeLayout?.finishRefresh()
        }
        appBarLayout
            .addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    // While a horizontal list is moving, offset changes are ignored, so they
                    // cannot turn refresh back on mid-scroll.
                    if (isScroller) {
                        return
                    }
                    // Refresh is allowed only when the app bar is fully expanded at offset 0. Any
                    // collapse, such as -1, turns it off.
                    if (verticalOffset == 0) {
                        swipeLayout.isEnabled = true
                    } else {
                        val i = abs(verticalOffset)
                        if (i >= appBarLayout.totalScrollRange) {
                            swipeLayout.isEnabled = false
                        } else {
                            swipeLayout.isEnabled = false
                        }
                    }
                }
            })
        // The category grid has four columns.
        rvListTitle.layoutManager = GridLayoutManager(context, 4)
        rvListTitle.adapter = groupCatAdapter
        rvData.layoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
        rvData.adapter = groupJtxxAdapter
        rvList.layoutManager = centerLayoutManager
        rvList.adapter = mAdapter

        // Each request's result returns through its own override: bannerList, groupCatList,
        // groupNewPoint or onGoodsSpecialList.
        mPresenter.getBannerList()
        mPresenter.getGroupCat()
        mPresenter.getNewPoint()
        mPresenter.getGoodsSpecial()

        onClickListener()
    }

    override fun onGoodsSpecialList(datas: List<GroupGoodsListEntity>) {
        // An empty list hides the whole special section, and the adapter keeps its previous items.
        if (datas.isEmpty()) {
            lly_group_goods_special.visibility = View.GONE
            return
        }
        lly_group_goods_special.visibility = View.VISIBLE
        groupJtxxAdapter.setNewData(datas)
    }
}
