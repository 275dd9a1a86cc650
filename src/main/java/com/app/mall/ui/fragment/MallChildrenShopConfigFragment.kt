/*
 * Shows one configurable mall page: a vertical list of shop sections under a collapsing app bar,
 * with a tab strip and a pager of goods lists below it. The presenter fetches data and calls back
 * into the view methods here, which mostly hand it on to MallAdapter. The app bar offset listener
 * drives three things: the sticky-header state sent over RxBus, auto-play of the banners on
 * screen, and moving the floating button aside while scrolling. RxBus events from other screens
 * can reload the page, refresh the gift countdown or nudge the floating button. The shared
 * MyRunnable instance and the isQuest flag keep delayed work and repeated requests from piling up.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.MallFragment
import com.app.mall.R
import com.app.mall.contract.MallChildren1Contract
import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.KinKongCateEntity
import com.app.mall.entity.SearchKeyEntity
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.app.mall.presenter.MallChildren1Presenter
import com.app.mall.ui.adapter.MallAdapter
import com.app.mall.ui.adapter.MallChildGoodsSrcAdapter
import com.app.mall.ui.widget.IndexXBanner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.MainIndexGoodsConfigEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.ChildNoScrollRecyclerview
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.BannerChangeEvent
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.CenterLayoutManager
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlin.math.abs

import app.fee.ShareConfig
import app.ui.widget.LoadMoreFooterView

/**
 * Built through createChildFragment, which puts only "hashCode" in the arguments, so
 * createPresenter falls back to its defaults for "data_for" and "task_id".
 */
class MallChildrenShopConfigFragment : BaseFragment<MallChildren1Presenter>(), MallChildren1Contract.View {
    /**
     * Last vertical offset for which the banner visibility pass ran; an offset equal to it skips
     * that pass.
     */
    private var current = 0
    /**
     * Holds the absolute app bar offset from the previous callback, so any change of offset counts
     * as movement for the floating button.
     */
    private var distance = 0 //滑动的距离
    /**
     * Filled by kinKongList and handed to the adapter in doList, so it only reaches the list if it
     * arrives before doList.
     */
    private var goodsList: MutableList<KinKongCateEntity> = ArrayList()
    private var name = ""
    private var url = ""
    var runnable: Runnable? = null
    /**
     * Set when a delayed gift-countdown refresh is queued and cleared in taoGiftPassTimeData, so
     * repeated TAO_GIFT_CUT_DOWN events queue at most one request until the presenter answers.
     */
    var isQuest = false
    private var layoutManager: LinearLayoutManager? = null
    private val mGoodsSrcAdapter by lazy {
        MallChildGoodsSrcAdapter()
    }
    companion object {
        fun createChildFragment(hashCode: Int): MallChildrenShopConfigFragment {
            return MallChildrenShopConfigFragment().apply {
                arguments = Bundle().apply {
                    putInt("hashCode", hashCode)
                }
            }
        }
    }

    //吸顶的区域的可见性（126: 1 显示，0 隐藏）
    private fun checkTopViewShowState(offest: Int) {
        // Offset 0 means the app bar is fully expanded, so the area is shown at once without
        // measuring anything.
        if (offest == 0) {
            RxBus.getInstance().post(RxBusEvent(EventConfig.MALL_TOP_VIEW_UPDATE, 1))
            return
        }

        // If v_tabs_line is missing, location stays {0,0}, and with a positive menuPositionY that
        // counts as stuck (0).
        val location = intArrayOf(0, 0)
        val linearLayout = getView()!!.findViewById<View?>(R.id.v_tabs_line)
        linearLayout?.getLocationOnScreen(location)
        if (MallFragment.menuPositionY > 0) {
            // Between menuPositionY and menuPositionY + 200 nothing is posted, so the last state
            // holds. Example with menuPositionY 300: y 250 posts 0, y 450 posts nothing, y 600
            // posts 1.
            if (abs(location[1]) <= MallFragment.menuPositionY) {
                //吸顶
                RxBus.getInstance().post(RxBusEvent(EventConfig.MALL_TOP_VIEW_UPDATE, 0))
            } else if (abs(location[1]) > MallFragment.menuPositionY + 200) {
                //滚出代码块+200
                RxBus.getInstance().post(RxBusEvent(EventConfig.MALL_TOP_VIEW_UPDATE, 1))
            }
        }
    }
    /**
     * One shared instance so that removeCallbacks can cancel the run still pending before it is
     * posted again.
     */
    val myRunable = MyRunnable(this)
    /**
     * Created with the fragment and given a data list only in doList; the other callbacks update
     * its sections in place.
     */
    private var mAdapter: MallAdapter = MallAdapter(null).apply {
        setLoadMoreView(LoadMoreFooterView())
    }
    override fun getTenBillionList(data: MutableList<TenBillionListEntity>?, code: String?) {
        // Counts every adapter item, whether or not it is a ShopUIEntity, so position stays equal
        // to the adapter index passed to notifyItemChanged.
        var position = 0
        for (entity in mAdapter.data) {
            if (entity is ShopUIEntity) {
                // Every type-23 section whose box URL id equals code gets the data, so duplicate
                // sections are all refreshed.
                if (entity.itemType == 23 && entity.box?.url?.id == code) {
                    entity.datas = data
                    mAdapter.notifyItemChanged(position)
                }
            }
            position++
        }
    }
    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_shop_config
    }
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // A missing argument gives 0; the same value is passed to the adapter and sent in the
        // banner colour events below.
        val hashCode = arguments?.getInt("hashCode") ?: 0
        // Kept in a field because the offset listener asks it for the first and last visible
        // positions.
        layoutManager = LinearLayoutManager(mContext)
        getView()!!.findViewById<RecyclerView>(R.id.mallFirseIndexList)?.layoutManager = layoutManager
        getView()!!.findViewById<RecyclerView>(R.id.mallFirseIndexList)?.visibility = setGone(true)
        mAdapter.setHashCode(hashCode)
        getView()!!.findViewById<RecyclerView>(R.id.mallFirseIndexList).adapter = mAdapter

        // 允许拖动AppBarLayout
        getView()!!.findViewById<AppBarLayout>(R.id.app_bar_layout)?.post {
            // Runs in post so the layout params are read after the view is attached; if there is
            // no AppBarLayout.Behavior the cast gives null and dragging is left as it is.
            var behavior = (getView()!!.findViewById<AppBarLayout>(R.id.app_bar_layout).layoutParams as CoordinatorLayout.LayoutParams?)?.behavior as AppBarLayout.Behavior?
            behavior?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return true
                }
            })
        }
        getView()!!.findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {

                //更改搜索等区域可见性
                checkTopViewShowState(verticalOffset)
                val firstVisableItem = layoutManager?.findFirstVisibleItemPosition() ?: 0
                val lastVisableItem = layoutManager?.findLastVisibleItemPosition() ?: 0
                // Any change in offset counts as scrolling. The button is moved right once, and
                // the return run is pushed back 1 s each time, so it comes back left only after
                // one second without movement.
                if (abs(distance - abs(verticalOffset)) > 0) {
                    if (mPresenter?.isRight != true) {
                        getView()!!.findViewById<LinearLayout>(R.id.llBottom)?.let { mPresenter?.setImageToRight(it) }
                    }
                    getView()!!.findViewById<LinearLayout>(R.id.llBottom)?.removeCallbacks(myRunable)
                    getView()!!.findViewById<LinearLayout>(R.id.llBottom)?.postDelayed(myRunable, 1000L)
                }
                distance = abs(verticalOffset)
                // lastVisableItem 0 covers both an empty list and a null layoutManager, and the
                // check skips the pass then.
                if (lastVisableItem > 0 && current != verticalOffset) {
                    current = verticalOffset
                    // Walks only the visible adapter positions, looking for banner rows by item
                    // type.
                    for (i in (firstVisableItem..lastVisableItem)) {
                        val tmpItem = mAdapter.getItem(i)
                        if (tmpItem != null && tmpItem.itemType == 23) { //十个亿banner
                            if (mAdapter.getViewByPosition(getView()!!.findViewById(R.id.mallFirseIndexList), i, R.id.mTenBillion) is IndexXBanner) {
                                //判断当前xbanner是否在屏幕
                                val location = IntArray(2)
                                (mAdapter.getViewByPosition(getView()!!.findViewById(R.id.mallFirseIndexList), i, R.id.mTenBillion) as IndexXBanner?)?.getLocationOnScreen(location)
                                val y = location[1]
                                // Uses the banner's top edge. Example with a 2340 px screen: y -50
                                // or y 2400 stops auto-play, and y 800 starts it.
                                if (y <= 0 || y >= DisplayUtils.getScreenHeight(requireContext())) {
                                    (mAdapter.getViewByPosition(getView()!!.findViewById(R.id.mallFirseIndexList), i, R.id.mTenBillion) as IndexXBanner?)?.stopAutoPlay()
                                } else {
                                    (mAdapter.getViewByPosition(getView()!!.findViewById(R.id.mallFirseIndexList), i, R.id.mTenBillion) as IndexXBanner?)?.startAutoPlay()
                                }
                            }
                        } else if (tmpItem != null && (tmpItem.itemType == 1 || tmpItem.itemType == 25 || tmpItem.itemType == 26)) { //轮播banner
                            // Types 1, 25 and 26 share this check but look up the R.id.banner view
                            // rather than R.id.mTenBillion.
                            if (mAdapter.getViewByPosition(getView()!!.findViewById(R.id.mallFirseIndexList), i, R.id.banner) is IndexXBanner) {

                                //判断当前xbanner是否在屏幕
                                val location = IntArray(2)
                                (mAdapter.getViewByPosition(getView()!!.findViewById(R.id.mallFirseIndexList), i, R.id.banner) as IndexXBanner?)?.getLocationOnScreen(location)
                                val y = location[1]
                                if (y <= 0 || y >= DisplayUtils.getScreenHeight(requireContext())) {
                                    (mAdapter.getViewByPosition(getView()!!.findViewById(R.id.mallFirseIndexList), i, R.id.banner) as IndexXBanner?)?.stopAutoPlay()
                                } else {
                                    (mAdapter.getViewByPosition(getView()!!.findViewById(R.id.mallFirseIndexList), i, R.id.banner) as IndexXBanner?)?.startAutoPlay()
                                }
                            }
                        }
                    }
                }
                // 超过180时切换状态并通知banner变化（23）
                if (abs(verticalOffset) > 180) {
                    // ShareConfig keeps the flag, so the event is posted only when the 180
                    // threshold is crossed. Offsets -200 then -250 post once, and a later -100
                    // clears the flag and posts again.
                    if (!ShareConfig.getInstance().isScrolled()) {
                        ShareConfig.getInstance().setScrolled(true)
                        RxBus.getInstance().post(RxBusEvent(EventConfig.SHOP_BANNER_3D_COLOR, BannerChangeEvent(hashCode, "")))
                    }
                } else if (ShareConfig.getInstance().isScrolled()) {

                    ShareConfig.getInstance().setScrolled(false)
                    RxBus.getInstance().post(RxBusEvent(EventConfig.SHOP_BANNER_3D_COLOR, BannerChangeEvent(hashCode, "")))

                }
            }
        })
        // Lets adapter rows reach back into the fragment: a chosen round time goes to the
        // presenter, and a navigation entity opens its screen.
        mAdapter.setOnSuccessClickListener(object : MallAdapter.OnSuccessClickListener {
            override fun setRoundsTime(time: String?) {
                mPresenter?.getSpikeModule(time)
            }

            override fun setToActivity(entity: ToActivityEntity) {
                ToActivityUtils.toActivity(mActivity, entity)
            }
        })
        // Called last so that the adapter, scroll listener and click callbacks are already set up
        // when the presenter starts delivering results.
        mPresenter?.init(mActivity)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the countdown and coin list are fetched again each time the
        // page comes back.
        mPresenter?.getTaoGiftCutdown(null)
        mPresenter?.getKittenCoinList(1, 1)
    }

    //活动
    override fun doActivity(code: Int) {
        // Only code 1 does anything; every other code is ignored.
        if (code == 1) {
            ARouter.getInstance().build("/mall/BaaChanWebViewActivity")
                ?.withString("id",name)
                ?.withString("id1",url)
                ?.navigation()
        }
    }
    override fun getKittehCoinList(list: MutableList<KittehListEntity>?) {
        mAdapter.setKittehCoinList(list)
    }

    override fun setCountTime() {
    }

    //底部tab
    override fun doBottomGoodsSrc(data: MutableList<MainIndexGoodsConfigEntity>?) {
        super.doBottomGoodsSrc(data)
        var linearLayoutManager: CenterLayoutManager? = null
        var gridLayoutManager: GridLayoutManager? = null
        // A null list returns before the pager is touched, and so does a layout without the tab
        // strip.
        if (data == null) return
        if (getView()!!.findViewById<RecyclerView>(R.id.rcy_sub_tabs) == null) return
        // With one tab (or none) the strip is hidden, but the pager is still built below.
        if (data.size <= 1) {
            getView()!!.findViewById<RecyclerView>(R.id.rcy_sub_tabs).visibility = View.GONE
        } else {
            getView()!!.findViewById<RecyclerView>(R.id.rcy_sub_tabs).visibility = View.VISIBLE
            // Up to four tabs fill a grid whose span equals the count, so they share the width.
            // More than four scroll horizontally. Example: 3 entries give 3 columns, 6 give a
            // horizontal list.
            if (data.size <= 4) {
                gridLayoutManager = GridLayoutManager(mContext, data.size)
                getView()!!.findViewById<RecyclerView>(R.id.rcy_sub_tabs).layoutManager = gridLayoutManager
            } else {
                linearLayoutManager = CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                getView()!!.findViewById<RecyclerView>(R.id.rcy_sub_tabs).layoutManager = linearLayoutManager
            }

            getView()!!.findViewById<RecyclerView>(R.id.rcy_sub_tabs).adapter = mGoodsSrcAdapter
            // Only one of the two managers is non-null, so only one scroll call takes effect; the
            // click also selects the tab and switches the pager page.
            mGoodsSrcAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                linearLayoutManager?.smoothScrollToPosition(getView()!!.findViewById<RecyclerView>(R.id.rcy_sub_tabs), RecyclerView.State(), position)
                gridLayoutManager?.smoothScrollToPosition(getView()!!.findViewById<RecyclerView>(R.id.rcy_sub_tabs), RecyclerView.State(), position)
                mGoodsSrcAdapter.selectedItem(position)
                getView()!!.findViewById<ViewPager>(R.id.vp_goods_container).currentItem = position
            }
            mGoodsSrcAdapter.setNewData(data)
            // Tells the adapter whether the fixed grid layout is in use.
            mGoodsSrcAdapter.setIsLimit(data.size <= 4)
        }

        // Builds one page per entry in the same order as the tabs, so a tab position is also a
        // page index. index == 0 marks the first page.
        val fragmentList = mutableListOf<BaseFragment<*>>()
        data?.forEachIndexed { index, mainMenuConfigEntity ->
            fragmentList.add(
                when (mainMenuConfigEntity.id) {
                    -1 -> MallChildrenShopGoodsFragment.newInstance(1, index == 0)
                    1 -> MallChildrenShopGoodsFragment.newInstance(3, index == 0)
                    2 -> DtkShopGoodsListFragment.newInstanceForMainIdex(index == 0)
                    3 -> HdkShopGoodsListFragment.newInstance("")
                    4 -> Dtk2ShopGoodsListFragment.newInstanceForMainIndex(index == 0)
                    5 -> PddShopGoodsListFragment.newInstanceForMainIndex(index == 0)
                    6 -> JdShopGoodsListFragment.newInstanceForMainIndex(index == 0)
                    7 -> WphShopGoodsListFragment.newInstance("xsgy", "")
                    else -> MallChildrenShopGoodsFragment.newInstance(1, index == 0)
                }
            )
        }

        getView()!!.findViewById<ViewPager>(R.id.vp_goods_container).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {

                // Keeps the tab strip in step with swipes: the selected tab is scrolled into view
                // and highlighted. Exceptions are printed and ignored.
                if (getView()!!.findViewById<RecyclerView>(R.id.rcy_sub_tabs) == null) return
                try {
                    linearLayoutManager?.smoothScrollToPosition(getView()!!.findViewById<RecyclerView>(R.id.rcy_sub_tabs), RecyclerView.State(), position)
                    gridLayoutManager?.smoothScrollToPosition(getView()!!.findViewById<RecyclerView>(R.id.rcy_sub_tabs), RecyclerView.State(), position)
                    mGoodsSrcAdapter.selectedItem(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        getView()!!.findViewById<ViewPager>(R.id.vp_goods_container)?.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                // Matches fragmentList, which holds exactly one page per entry.
                return data?.size ?: 0
            }

            override fun getItem(position: Int): BaseFragment<*> {
                return fragmentList[position]
            }
        }
    }

    //首页列表
    override fun doList(main: MutableList<ShopUIEntity>?,loanmainEntity: ShopUIEntity?) {
        // A null or empty list leaves the current content in place.
        if (main.isNullOrEmpty()) return
        if(getView()!!.findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList) == null) return
        // Passes the category list stored so far before the new data arrives, then returns the
        // list to its top.
        mAdapter.setkinKongList(goodsList,childFragmentManager)
        mAdapter.setNewData(main)
        getView()!!.findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList).smoothScrollToPosition(0)
        val noviceList = main.filter { it.type == "NoviceCourse" }
        // Only the first NoviceCourse section is sent; with none, nothing is posted.
        val loanData = if (noviceList.isEmpty()) null else noviceList[0]
        loanData?.let {
            // 124: 发送新手教程数据
            RxBus.getInstance().post(RxBusEvent(EventConfig.HOME_MESSAGE_NOVICECOURSE, loanData))
        }
    }
    override fun doBrandGoods(data: PPJXGoodsEntity?) {
        mAdapter.updataBrandGoods(data)
    }
    //轮播broadcast
    override  fun doRollingBroadcast(list: List<AdvertiEntity>): Unit {
        mAdapter.setRollingBroadcast(list)
    }

    //浮窗
    override fun doFloatingButton(box: ShopUIEntity) {
        getView()!!.findViewById<LinearLayout>(R.id.llBottom)?.let { layout ->
            layout.setOnClickListener {
                // Navigates only when the box has a URL; the click listener is set even when it
                // has none.
                if (box.box?.url != null) ToActivityUtils.toActivity(activity!!, box.box?.url!!)
            }
            GlideImageUtil.loadCenterCropImage(mContext, box.box?.img, getView()!!.findViewById<ImageView>(R.id.img))
        }
    }

    override fun doSearchQuery(keywordList: ShopUIEntity, data: MutableList<SearchKeyEntity>?) {
        super.doSearchQuery(keywordList, data)
    }

    /**
     * The same background string sets the adapter's selection and is parsed into the colour of
     * ll_bg.
     */
    override fun doBackGround(data: ShopUIEntity) {
        mAdapter.setSelect(data.box?.background)
        getView()!!.findViewById<LinearLayout>(R.id.ll_bg)?.setBackgroundColor(ShapeUtil.parseColor(data.box?.background))
    }

    override fun registerEvent() {
        // Events are handled on the main thread, and the subscription is disposed when the
        // fragment reaches ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : Consumer<RxBusEvent<*>> {
                override fun accept(bus: RxBusEvent<*>) {
                    when (bus.code) {
                        // 延时1秒刷新淘礼金，isQuest避免重复请求
                        EventConfig.TAO_GIFT_CUT_DOWN -> {
                            if (!isQuest) {
                                isQuest = true
                                getView()!!.findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList)?.postDelayed(
                                    { mPresenter?.getTaoGiftCutdown(null) },
                                    1000L
                                )
                            }
                        }
                        // 浮窗移到右侧，1秒后复位
                        EventConfig.MALL_BOTTOM_GOODS -> {
                            // Same handling as scrolling in onOffsetChanged: move right once, then
                            // reset the one-second return to the left.
                            if (mPresenter?.isRight != true) {
                                getView()!!.findViewById<LinearLayout>(R.id.llBottom)?.let { mPresenter?.setImageToRight(it) }
                            }
                            getView()!!.findViewById<LinearLayout>(R.id.llBottom)?.removeCallbacks(myRunable)
                            getView()!!.findViewById<LinearLayout>(R.id.llBottom)?.postDelayed(myRunable, 1000L)
                        }
                        // 重新加载首页
                        EventConfig.REFRESH_MALL_DATA -> {
                            mPresenter?.init(mActivity)

                        }
                        // 更新淘礼金
                        EventConfig.TAO_GIFT_CUT_DOWN_EVENT -> {
                            // The as? cast turns data of any other type into null before it is
                            // passed on.
                            mAdapter.setTaoGitList(bus.data as? MallTaoGiftEntity, null)
                        }
                        else -> {

                        }
                    }
                }
            })
    }
    /**
     * Run by MyRunnable after the 1 s quiet period; it moves the button back only if it is on the
     * right.
     */
    fun dealWith(){
        if (mPresenter?.isRight == true) {
            getView()!!.findViewById<LinearLayout>(R.id.llBottom)?.let { mPresenter?.setImageToLeft(it) }
        }
    }
    override fun taoGiftListData(listTao: MutableList<MallTaoGiftEntity>?) {
        // Passes the fetched list back to the presenter's countdown request; its result comes back
        // through taoGiftPassTimeData.
        mPresenter?.getTaoGiftCutdown(listTao)
    }

    override fun taoGiftPassTimeData(data: MallTaoGiftEntity?,listData: MutableList<MallTaoGiftEntity>?) {
        // Clears the guard so the next TAO_GIFT_CUT_DOWN event can queue a refresh again.
        isQuest=false
        mAdapter.setTaoGitList(data,listData)
    }

    override fun kinKongList(list: MutableList<KinKongCateEntity>?) {
        // A null or empty result keeps the previous list.
        if(!list.isNullOrEmpty()){
            goodsList = list
        }
    }

    override fun doSpikeModule(entity: XSQGDtkGoodsEntity) {
        mAdapter.setSpikeModule(entity)
    }

    override fun doDtkList(goodsList: MutableList<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>) {
        super.doDtkList(goodsList)
    }

    override fun doHorizonDtkList(horizGoodsSrcId: String, goodsList: MutableList<GoodsEntityWithAd<DtkGoodsEntity>>) {
        mAdapter.setGoodsList(horizGoodsSrcId, goodsList)

    }
    override fun setCountTime(hour: Int, mine: Int, sec: Int) {
        mAdapter.setSpikeModuleTime(hour, mine, sec)

    }

    override fun doShakeCoupon(goodsSrc: MutableList<HdkGoodsEntity>, couponGoodsSrc: MutableList<HdkGoodsEntity>) {
        mAdapter.setShakeCoupon(goodsSrc, couponGoodsSrc)
    }

    override fun createPresenter(): MallChildren1Presenter {
        // Falls back to 1 and an empty string when the arguments lack these keys.
        return MallChildren1Presenter(arguments?.getInt("data_for") ?: 1, arguments?.getString("task_id") ?: "")
    }
    override fun groupList(data: MutableList<GroupGoodsListEntity>?) {
        mAdapter.setGroupList(data)
    }

    /**
     * Holds the fragment it was built with and calls its dealWith when the posted delay runs out.
     */
    class MyRunnable(val mActivity: MallChildrenShopConfigFragment) : Runnable {

        override fun run() {
            mActivity.dealWith()
        }
    }
}
