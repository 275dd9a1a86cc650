/*
 * Shows one mall home page built from a list of ShopUIEntity configs that MallChildren1Presenter
 * loads and reports back through the MallChildren1Contract.View callbacks. doList replaces the
 * rows of MallForBgPicConifgAdapter, and the other callbacks push one module's data into that
 * adapter. Each offset change of the collapsing AppBarLayout does three things: it slides the
 * floating llBottom button aside and schedules MyRunnable to bring it back, it starts or stops
 * autoplay for visible banner rows, and it flips the shared ShareConfig.isBgShow flag at 180 px.
 * The header images, guide tip and search bar come from ShopConfigHelper, while doBottomGoodsSrc
 * builds a tab strip and a ViewPager of goods fragments. RxBus events reload data, poll the gift
 * countdown again and replay the floating button movement.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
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
import com.app.mall.ui.adapter.MallChildGoodsSrcAdapter
import com.app.mall.ui.adapter.MallForBgPicConifgAdapter
import com.app.mall.ui.widget.IndexXBanner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.MainIndexGoodsConfigEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.utils.ShopConfigHelper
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
import com.frame.core.router.RouterManager
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.CenterLayoutManager
import com.frame.core.widget.VerticalTextview
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import app.ui.widget.LoadMoreFooterView
import app.fee.ShareConfig

/**
 * Most methods reach views through requireView(), which throws when there is no view, so they rely
 * on being called between view creation and view destruction.
 */
class MallChildrenShopWithBgConfigFragment : BaseFragment<MallChildren1Presenter>(), MallChildren1Contract.View {
    override fun createPresenter(): MallChildren1Presenter {
        // A missing bundle or missing keys fall back to 1 and an empty task id, and
        // createChildFragment sets neither key.
        val res = arguments?.getInt("data_for", 1) ?: 1
        val taskid = arguments?.getString("task_id") ?: ""
        return MallChildren1Presenter(res, taskid)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_shop_config_with_bg_config
    }

    /**
     * Main list adapter for the config modules; its load-more footer is set at construction,
     * before initView attaches it to mallFirseIndexList.
     */
    private var mAdapter = MallForBgPicConifgAdapter(null).apply {
        setLoadMoreView(LoadMoreFooterView())
    }
    /**
     * Last verticalOffset for which banner autoplay was checked, so the scan of visible rows runs
     * only when the offset actually changes.
     */
    private var current = 0
    /**
     * Absolute offset seen by the previous callback; any difference from it counts as scrolling
     * for the floating button.
     */
    private var distance = 0
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Guards the TAO_GIFT_CUT_DOWN event so that at most one delayed countdown request is waiting
     * at a time.
     */
    var isQuest = false

    /**
     * The tab adapter is created only on first access through mGoodsSrcAdapter, which happens in
     * doBottomGoodsSrc.
     */
    private val goodsSrcAdapterDelegate = lazy {
        MallChildGoodsSrcAdapter()
    }
    private val mGoodsSrcAdapter by goodsSrcAdapterDelegate

    /**
     * One shared instance is reused, so removeCallbacks can cancel the pending return before a new
     * one is posted; a fresh Runnable on each scroll would queue another callback every time.
     */
    val myRunable: MyRunnable = MyRunnable(this)

    /**
     * Passed by doActivity as the "id" extra, with url as "id1".
     */
    private var name: String = ""
    private var url: String = ""
    /**
     * Latest non-empty list from kinKongList; doList gives it to the adapter, so it has to arrive
     * before doList for the new list to be used.
     */
    private var goodsList: MutableList<KinKongCateEntity> = mutableListOf()
    /**
     * Kept so doBottomGoodsSrc can remove the listener it added on the previous call before adding
     * a new one; without this, each call would stack another listener on the pager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Posts MALL_TOP_VIEW_UPDATE with 1 or 0, depending on where v_tabs_line sits on screen
     * relative to MallFragment.menuPositionY.
     */
    private fun checkTopViewShowState(offest: Int) {
        // At offset 0 the value 1 is posted without measuring the tab line.
        if (offest == 0) {
            RxBus.getInstance().post(RxBusEvent(EventConfig.MALL_TOP_VIEW_UPDATE, 1))
            return
        }
        val mArrayTab = IntArray(2)
        requireView().findViewById<View>(R.id.v_tabs_line).getLocationOnScreen(mArrayTab)
        // Nothing is posted until menuPositionY is positive. The 200 px band between the two
        // thresholds keeps the last state: with menuPositionY 300, a line at y 250 posts 0, at 450
        // posts nothing, and at 550 posts 1.
        if (MallFragment.menuPositionY > 0) {
            if (Math.abs(mArrayTab[1]) <= MallFragment.menuPositionY) {
                RxBus.getInstance().post(RxBusEvent(EventConfig.MALL_TOP_VIEW_UPDATE, 0))
            } else if (Math.abs(mArrayTab[1]) > MallFragment.menuPositionY + 200) {
                RxBus.getInstance().post(RxBusEvent(EventConfig.MALL_TOP_VIEW_UPDATE, 1))
            }
        }
    }

    /**
     * Fills the top search bar from a config: the box image behind it, the input styling, the left
     * and right buttons and a one-entry scrolling hint. It then asks the presenter for hot
     * keywords, which arrive in doSearchQuery and replace that hint.
     */
    private fun doTopSearch(entity: ShopUIEntity) {
        requireView().findViewById<LinearLayout>(R.id.lly_top_search).visibility = View.VISIBLE
        if (!TextUtils.isEmpty(entity.box?.img)) {
            requireView().findViewById<ImageView>(R.id.iv_top_search_bg).visibility = View.VISIBLE
            GlideImageUtil.loadFitWidthImage(mContext, entity.box?.img, 0, requireView().findViewById<ImageView>(R.id.iv_top_search_bg))
        } else {
            requireView().findViewById<ImageView>(R.id.iv_top_search_bg).visibility = View.GONE
        }
        // Only the visibility depends on input.img; the image load runs even when it is empty.
        requireView().findViewById<ImageView>(R.id.imgTopSearchEdit).visibility = setGone(!TextUtils.isEmpty(entity.input?.img))
        GlideImageUtil.loadCenterCropImage(mContext, entity.input?.img, requireView().findViewById<ImageView>(R.id.imgTopSearchEdit))

        // The search box background is built in code, so its 6 dp corners, fill colour and 1 px
        // border all come from the config.
        val searchGd = GradientDrawable()//创建drawable
        searchGd.cornerRadius = DisplayUtils.dp2px(mActivity, 6).toFloat()
        searchGd.setColor(ShapeUtil.parseBackground(entity.input?.background))
        searchGd.setStroke(1, ShapeUtil.parseColor(entity.input?.borderColor))
        requireView().findViewById<LinearLayout>(R.id.llTopSearchEdit).background = searchGd

        requireView().findViewById<ImageView>(R.id.imgTopSearchLeft).visibility = setGone(entity.leftButton?.show == true)
        GlideImageUtil.loadCenterCropImage(mContext, entity.leftButton?.img, requireView().findViewById<ImageView>(R.id.imgTopSearchLeft))
        requireView().findViewById<ImageView>(R.id.imgTopSearchLeft).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // A button navigates only when its url is set and LoginInfo.isToLogin returns true
                // for the activity.
                entity.leftButton?.url?.let {
                    if (!LoginInfo.getInstance().isToLogin(mActivity))
                        return
                    ToActivityUtils.toActivity(mActivity, it)
                }
            }
        })
        // The hint view is stopped, given new text and colour, and restarted, so calling
        // doTopSearch again resets it.
        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search)?.stopAutoScroll()
        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search)?.setTextColor(ShapeUtil.parseColor(entity.input?.color))

        var keyList = arrayListOf<String>()
        // Falls back to a fixed prompt when no placeholder is configured; the !! runs only after
        // the isEmpty check has passed.
        keyList.add(if (TextUtils.isEmpty(entity.input?.placeholder)) "请输入搜索词" else entity.input?.placeholder!!)
        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search)?.setTextList(keyList)
        // Each hint stays for 5000 ms and changes with a 300 ms animation.
        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search)?.textStillTime = 5000
        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search).animTime = 300
        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search).startAutoScroll()
        // While only the placeholder entry is listed, any click searches for keyList[0], which is
        // the placeholder text itself.
        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search).setOnItemClickListener(object : VerticalTextview.OnItemClickListener {
            override fun onItemClick(position: Int) {
                MobclickAgent.onEvent(mActivity, "Event_Mall_Index_Search")
                var toEntity = ToActivityEntity()
                toEntity.name = keyList[0]
                RouterManager.Mall.routerToSearchGoodsByKeywords(toEntity)
            }
        })

        requireView().findViewById<ImageView>(R.id.imgTopSearchRight).visibility = setGone(entity.rightButton?.show == true)
        GlideImageUtil.loadCenterCropImage(mContext, entity.rightButton?.img, requireView().findViewById<ImageView>(R.id.imgTopSearchRight))
        requireView().findViewById<ImageView>(R.id.imgTopSearchRight).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                entity.rightButton?.url?.let {
                    if (!LoginInfo.getInstance().isToLogin(mActivity))
                        return
                    ToActivityUtils.toActivity(mActivity, it)
                }
            }

        })
        // The keywords arrive asynchronously, and doSearchQuery then replaces this list and the
        // click handler.
        mPresenter?.getSearchQueeDatas(entity)
    }

    /**
     * Replaces the hints with each keyword's showSlogan; a null or empty result keeps the
     * placeholder from doTopSearch. Each key adds exactly one slogan, so a hint's position is also
     * its index in keys.
     */
    override fun doSearchQuery(entity: ShopUIEntity, keys: MutableList<SearchKeyEntity>?) {
        var nKeyList = arrayListOf<String>()
        if (keys != null && keys.isNotEmpty()) {
            for (key in keys) {
                nKeyList.add(key.showSlogan)
            }
        }
        if (nKeyList.isEmpty())
            return
        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search)?.setTextList(nKeyList)
        requireView().findViewById<VerticalTextview>(R.id.vt_scroll_search).setOnItemClickListener(object : VerticalTextview.OnItemClickListener {
            override fun onItemClick(position: Int) {
                var toEntity = ToActivityEntity()
                // For example, a click on the third hint (position 2) searches keys[2].keyword
                // with its skipPlate and the configured input colour.
                toEntity.name = keys?.get(position)?.keyword
                toEntity.color = entity.input?.color
                toEntity.skipPlate = keys?.get(position)?.skipPlate
                RouterManager.Mall.routerToSearchGoodsByKeywords(toEntity)
                MobclickAgent.onEvent(mActivity, "Event_Mall_Index_Search")
            }
        })
    }

    /**
     *页面背景
     */
    override fun doBackGround(entity: ShopUIEntity) {
        // The same background string is passed to the adapter through setSelect and is parsed as
        // the colour of the ll_bg container.
        mAdapter.setSelect(entity.box?.background)
        requireView().findViewById<LinearLayout>(R.id.ll_bg)?.setBackgroundColor(ShapeUtil.parseColor(entity.box?.background))
    }

    /**
     * Wires the floating llBottom button: a click opens box.url when one is set, and its image
     * comes from box.img. Its sliding is handled separately by setImageToRight and setImageToLeft.
     */
    override fun doFloatingButton(entity: ShopUIEntity) {
        requireView().findViewById<LinearLayout>(R.id.llBottom)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (entity.box != null && entity.box?.url != null)
                        ToActivityUtils.toActivity(activity!!, entity.box?.url!!)
                }
            })
            GlideImageUtil.loadCenterCropImage(mContext, entity.box?.img, requireView().findViewById<ImageView>(R.id.img))
        }
    }

    /**
     * Runs through MyRunnable one second after the last scroll and calls setImageToLeft only while
     * presenter.isRight is true, the mirror of the check in the scroll listener. It uses view?, so
     * a callback that fires after the view is gone changes nothing.
     */
    fun dealWith() {
        if (mPresenter != null && mPresenter!!.isRight) {
            view?.findViewById<LinearLayout>(R.id.llBottom)?.apply {
                mPresenter?.setImageToLeft(this)
            }
        }
    }

    /**
     * Holds the fragment so one instance can be posted on llBottom and later removed by identity.
     */
    class MyRunnable(val mActivity: MallChildrenShopWithBgConfigFragment) : Runnable {
        override fun run() {
            mActivity.dealWith()
        }
    }

    var runnable: Runnable? = null

    /**
     * Applies the three header configs cached in ShopConfigHelper: the mall background image, the
     * guide tip and the top search bar. Each part is skipped when its config is null, and the
     * layout's default state then stays in place.
     */
    private fun showTonConfig() {
        var shopBgConfig = ShopConfigHelper.shopBgConfig
        if (shopBgConfig != null) {
            GlideImageUtil.loadFitWidthImage(mContext, shopBgConfig.box?.img, 0, requireView().findViewById<ImageView>(R.id.iv_mall_bg))
        }
        var newGuidConfig = ShopConfigHelper.newGuidConfig
        if (newGuidConfig != null) {
            requireView().findViewById<ConstraintLayout>(R.id.lly_mall_top_tips).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_mall_top_tips).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    newGuidConfig.box?.url?.let {
                        ToActivityUtils.toActivity(mActivity, it)
                    }
                }
            })
        }
        var searchTopConfig = ShopConfigHelper.searchTopConfig
        if (searchTopConfig != null) {
            doTopSearch(searchTopConfig)
        }
    }

    /**
     * Sets up the main list and the offset listener on the app bar, connects the adapter
     * callbacks, then starts loading and applies the header configs. The hashCode from the
     * arguments goes to the adapter and into every BannerChangeEvent this page posts.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        val hashCode = arguments?.getInt("hashCode") ?: 0
        layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.mallFirseIndexList)?.layoutManager = layoutManager
        requireView().findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList).visibility = setGone(true)
        mAdapter.setHashCode(hashCode)
        requireView().findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList).adapter = mAdapter
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object : AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Visible range of the main list; both values fall back to 0 when there is no
                // layout manager.
                val firstItemPos: Int = layoutManager?.findFirstVisibleItemPosition() ?: 0
                val lastItemPos: Int = layoutManager?.findLastVisibleItemPosition() ?: 0
                // Any change in the absolute offset moves the button aside (if it is not aside
                // already) and reschedules its return 1000 ms later, so it comes back only after a
                // full second without movement.
                if (Math.abs(distance - Math.abs(verticalOffset)) > 0) {//滚动距离超过0才会执行
                    if (mPresenter == null || !mPresenter!!.isRight) {//滚动超过1秒以后会回弹
                        requireView().findViewById<LinearLayout>(R.id.llBottom)?.apply {
                            mPresenter?.setImageToRight(this)
                        }
                    }
                    requireView().findViewById<LinearLayout>(R.id.llBottom)?.removeCallbacks(myRunable)
                    requireView().findViewById<LinearLayout>(R.id.llBottom)?.postDelayed(myRunable, 1000)
                }
                distance = Math.abs(verticalOffset)
                // lastItemPos > 0 skips the scan when only the first row is visible, or no row at
                // all (-1).
                if (lastItemPos > 0 && current != verticalOffset) {
                    current = verticalOffset
                    for (i in firstItemPos..lastItemPos) {
                        val data: ShopUIEntity? = mAdapter.getItem(i)
                        // Type-23 rows keep their banner under mTenBillion, and types 1, 25 and 26
                        // keep it under banner. A banner plays only while its top edge lies
                        // strictly inside the screen height: on a 2000 px screen, a top at 1999
                        // plays, while a top at 0 or 2000 stops.
                        if (data != null && data.itemType == 23) {
                            val normalBanner: View? = mAdapter.getViewByPosition(requireView().findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList), i, R.id.mTenBillion)
                            if (normalBanner is IndexXBanner) {
                                val location = IntArray(2)
                                normalBanner.getLocationOnScreen(location)
                                if (location[1] > 0 && location[1] < DisplayUtils.getScreenHeight(requireContext())) {
                                    normalBanner.startAutoPlay()
                                } else {
                                    normalBanner.stopAutoPlay()
                                }
                            }
                        } else if (data != null && 1 == data.itemType ||
                                (data != null && 25 == data.itemType) ||
                                (data != null && 26 == data.itemType)) {//幻灯循环展示
                            val normalBanner: View? = mAdapter.getViewByPosition(requireView().findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList), i, R.id.banner)
                            if (normalBanner is IndexXBanner) {
                                val location = IntArray(2)
                                normalBanner.getLocationOnScreen(location)
                                if (location[1] > 0 && location[1] < DisplayUtils.getScreenHeight(requireContext())) {
                                    normalBanner.startAutoPlay()
                                } else {
                                    normalBanner.stopAutoPlay()
                                }
                            }
                        }
                        if (i == lastItemPos) break
                    }
                }
                // The event is posted only when the shared flag changes, once per crossing of 180
                // px. It carries just this page's hashCode and an empty string, so the new state
                // is held in ShareConfig.isBgShow.
                if (Math.abs(verticalOffset) > 180) {//滑动距离大于180，修改背景色,其余恢复初始状态
                    if (!ShareConfig.getInstance().isBgShow) {
                        ShareConfig.getInstance().isBgShow = true
                        RxBus.getInstance().post(RxBusEvent(EventConfig.SHOP_BANNER_3D_COLOR, BannerChangeEvent(hashCode, "")))
                    }
                } else {
                    if (ShareConfig.getInstance().isBgShow) {
                        ShareConfig.getInstance().isBgShow = false
                        RxBus.getInstance().post(RxBusEvent(EventConfig.SHOP_BANNER_3D_COLOR, BannerChangeEvent(hashCode, "")))
                    }
                }
            }
        })
        // Adapter clicks navigate through ToActivityUtils, and choosing a time round reloads the
        // spike module through the presenter, which answers in doSpikeModule.
        mAdapter.setOnSuccessClickListener(object : MallForBgPicConifgAdapter.OnSuccessClickListener {
            override fun setToActivity(entity: ToActivityEntity) {
                ToActivityUtils.toActivity(mActivity, entity)
            }

            override fun setRoundsTime(date: String?) {
                mPresenter?.getSpikeModule(date)
            }
        })
        // Loading starts only after the list and listeners are wired; results come back through
        // the View callbacks below.
        mPresenter?.init(mActivity)
        showTonConfig()
    }

    /**
     * This callback and the ones after it pass presenter results unchanged to the matching adapter
     * setter.
     */
    override fun doHorizonDtkList(horizGoodsSrcId: String, list: MutableList<GoodsEntityWithAd<DtkGoodsEntity>>) {
        mAdapter.setGoodsList(horizGoodsSrcId, list)
    }

    override fun doRollingBroadcast(data: List<AdvertiEntity>) {
        mAdapter.setRollingBroadcast(data)
    }

    override fun doBrandGoods(data: PPJXGoodsEntity?) {
        mAdapter.updataBrandGoods(data)
    }

    override fun doShakeCoupon(data: MutableList<HdkGoodsEntity>, horList: MutableList<HdkGoodsEntity>) {
        mAdapter.setShakeCoupon(data, horList)
    }

    override fun doSpikeModule(entity: XSQGDtkGoodsEntity) {
        mAdapter.setSpikeModule(entity)
    }

    /**
     * The no-argument version does nothing here; only the three-value version updates the spike
     * module countdown.
     */
    override fun setCountTime() {
    }

    override fun setCountTime(hour: Int, minute: Int, seconds: Int) {
        mAdapter.setSpikeModuleTime(hour, minute, seconds)
    }

    override fun getKittehCoinList(data: MutableList<KittehListEntity>?) {
        mAdapter.setKittehCoinList(data)
    }

    override fun groupList(data: MutableList<GroupGoodsListEntity>?) {
        mAdapter.setGroupList(data)
    }

    /**
     * Sets the list on every type-23 config whose box.url.id equals associationKey and refreshes
     * only those rows. A key that matches no row changes nothing, and several matching rows all
     * get the same list.
     */
    override fun getTenBillionList(data: MutableList<TenBillionListEntity>?, associationKey: String?) {
        val configs: MutableList<ShopUIEntity> = this.mAdapter.data
        for ((index, config) in configs.withIndex()) {
            if (config.itemType == 23 && config.box?.url?.id == associationKey) {
                config.datas = data
                mAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * A null or empty result keeps the previous list instead of clearing it.
     */
    override fun kinKongList(datas: MutableList<KinKongCateEntity>?) {
        if (datas == null || datas.isEmpty())
            return
        goodsList = datas
    }

    /**
     * Replaces the whole module list: the stored goodsList and the child FragmentManager go to the
     * adapter first, then setNewData rebuilds the rows and the list scrolls back to the top. Null
     * or empty data leaves the current page unchanged.
     */
    override fun doList(data: MutableList<ShopUIEntity>?, taobaoGiftEntity: ShopUIEntity?) {
        if (data == null || data.isEmpty())
            return
        if (requireView().findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList) == null)
            return
        mAdapter.setkinKongList(goodsList, childFragmentManager)
        mAdapter.setNewData(data)
        requireView().findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList).smoothScrollToPosition(0)
    }

    override fun doDtkList(data: MutableList<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>) {
        super.doDtkList(data)
    }

    /**
     * Builds the bottom goods section from the source list: a tab strip and a ViewPager with one
     * child fragment per entry, both indexed by the same data, so tab i and page i refer to the
     * same source.
     */
    override fun doBottomGoodsSrc(data: MutableList<MainIndexGoodsConfigEntity>?) {
        super.doBottomGoodsSrc(data)
        if (data == null) {
            return
        }

        if (requireView().findViewById<RecyclerView>(R.id.rcy_sub_tabs) == null)
            return

        // At most one of these is set on each call; the click and page listeners call both through
        // ?., so the unset one is skipped.
        var centerLayoutManager: CenterLayoutManager? = null
        var gridLayoutManager: GridLayoutManager? = null

        // The layout depends on the count: one entry or none hides the tabs, 2 to 4 entries use a
        // grid with that many columns, and 5 or more use a horizontal CenterLayoutManager. For
        // example, 3 sources give a 3-column grid.
        if (data.size <= 1) {
            requireView().findViewById<RecyclerView>(R.id.rcy_sub_tabs).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.rcy_sub_tabs).visibility = View.VISIBLE

            if (data.size <= 4) {

                gridLayoutManager = GridLayoutManager(mContext, data.size)

                requireView().findViewById<RecyclerView>(R.id.rcy_sub_tabs).layoutManager = gridLayoutManager
            } else {
                centerLayoutManager = CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

                requireView().findViewById<RecyclerView>(R.id.rcy_sub_tabs).layoutManager = centerLayoutManager
            }

            requireView().findViewById<RecyclerView>(R.id.rcy_sub_tabs).adapter = mGoodsSrcAdapter
            // A tab click scrolls the strip, marks the tab and moves the pager; onPageSelected
            // below does the same when the user swipes, so the two stay in step.
            mGoodsSrcAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {

                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {

                    centerLayoutManager?.smoothScrollToPosition(requireView().findViewById(R.id.rcy_sub_tabs), RecyclerView.State(), position)
                    gridLayoutManager?.smoothScrollToPosition(requireView().findViewById(R.id.rcy_sub_tabs), RecyclerView.State(), position)
                    mGoodsSrcAdapter.selectedItem(position)

                    requireView().findViewById<ViewPager>(R.id.vp_goods_container).currentItem = position
                }
            }

            mGoodsSrcAdapter.setNewData(data)

            if (data.size <= 4) {//小于4不能左右滚动
                mGoodsSrcAdapter.setIsLimit(true)
            } else {//可以左右滚动
                mGoodsSrcAdapter.setIsLimit(false)
            }
        }

        // The source id picks the fragment type; -1 and any unknown id both get
        // MallChildrenShopGoodsFragment with 1. Where a factory takes index == 0, only the first
        // entry receives true.
        val list: MutableList<BaseFragment<*>> = ArrayList()
        data.forEachIndexed { index, entity ->
            val fragment = when (entity.id) {
                -1 -> MallChildrenShopGoodsFragment.newInstance(1, index == 0)
                1 -> MallChildrenShopGoodsFragment.newInstance(3, index == 0)
                2 -> DtkShopGoodsListFragment.newInstanceForMainIdex(index == 0) // 大淘客
                3 -> HdkShopGoodsListFragment.newInstance("")
                4 -> Dtk2ShopGoodsListFragment.newInstanceForMainIndex(index == 0)
                5 -> PddShopGoodsListFragment.newInstanceForMainIndex(index == 0)
                6 -> JdShopGoodsListFragment.newInstanceForMainIndex(index == 0)//京东
                7 -> WphShopGoodsListFragment.newInstance("xsgy", "")//唯品会
                else -> MallChildrenShopGoodsFragment.newInstance(1, index == 0)
            }
            list.add(fragment)
        }

        val vpGoods = requireView().findViewById<ViewPager>(R.id.vp_goods_container)
        // The previous listener is removed first, because its closure holds the layout managers
        // from the previous call.
        pageChangeListener?.let { vpGoods.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                if (requireView().findViewById<RecyclerView>(R.id.rcy_sub_tabs) == null)
                    return
                // Errors while syncing the tab strip are printed and ignored, so the page change
                // still completes.
                try {
                    centerLayoutManager?.smoothScrollToPosition(requireView().findViewById(R.id.rcy_sub_tabs), RecyclerView.State(), position)
                    gridLayoutManager?.smoothScrollToPosition(requireView().findViewById(R.id.rcy_sub_tabs), RecyclerView.State(), position)
                    mGoodsSrcAdapter.selectedItem(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        vpGoods.addOnPageChangeListener(pageChangeListener!!)

        // getCount reads data.size and getItem reads list, which has one fragment per data entry,
        // so the two counts always match.
        requireView().findViewById<ViewPager>(R.id.vp_goods_container).adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(index: Int): BaseFragment<*> {
                return list[index]
            }

            override fun getCount(): Int {
                return data.size
            }
        }
    }

    /**
     * Opens the web route only when isLimitFree is 1.
     */
    override fun doActivity(isLimitFree: Int) {
        if (isLimitFree == 1) {
            ARouter.getInstance().build("/mall/BaaChanWebViewActivity")
                    .withString("id", name).withString("id1", url).navigation()
        }
    }

    /**
     * The presenter turns the gift list into a countdown and reports it through
     * taoGiftPassTimeData.
     */
    override fun taoGiftListData(list: MutableList<MallTaoGiftEntity>?) {
        mPresenter?.getTaoGiftCutdown(list)
    }

    /**
     * The adapter receives the result before the guard is released.
     */
    override fun taoGiftPassTimeData(data: MallTaoGiftEntity?, datas: MutableList<MallTaoGiftEntity>?) {
        mAdapter.setTaoGitList(data, datas)
        isQuest = false
    }

    /**
     * Each return to the foreground refreshes the gift countdown and the coin list.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.getTaoGiftCutdown(null)
        mPresenter?.getKittenCoinList(1, 1)
    }

    /**
     * Listens on RxBus on the main thread; AutoDispose ends the subscription at ON_DESTROY, and
     * the handlers reach views through view?.
     */
    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer {
                    when (it.code) {
                        EventConfig.REFRESH_MALL_DATA -> {
                            if (mPresenter != null)
                                mPresenter!!.init(mActivity)
                        }
                        EventConfig.TAO_GIFT_CUT_DOWN -> {
                            // While a request is waiting, further events are dropped; the request
                            // is posted 1000 ms later on the list view, and only when that view
                            // exists.
                            if (!isQuest) {
                                isQuest = true
                                // isQuest is reset once taoGiftPassTimeData delivers the result
                                view?.findViewById<ChildNoScrollRecyclerview>(R.id.mallFirseIndexList)?.postDelayed({
                                    mPresenter?.getTaoGiftCutdown(null)
                                }, 1000)
                            }
                        }
                        EventConfig.TAO_GIFT_CUT_DOWN_EVENT -> {
                            // A payload of any other type becomes null through as? and is passed
                            // on as null.
                            val taoGiftEntit = it.data as? MallTaoGiftEntity
                            mAdapter.setTaoGitList(taoGiftEntit, null)
                        }
                        EventConfig.MALL_BOTTOM_GOODS -> {
                            // Same move-aside-and-return logic as the app bar listener, for
                            // scrolling reported by other components.
                            if (mPresenter == null || !mPresenter!!.isRight) {//滚动超过1秒以后会回弹
                                view?.findViewById<LinearLayout>(R.id.llBottom)?.apply {
                                    mPresenter?.setImageToRight(this)
                                }
                            }
                            view?.findViewById<LinearLayout>(R.id.llBottom)?.removeCallbacks(myRunable)
                            view?.findViewById<LinearLayout>(R.id.llBottom)?.postDelayed(myRunable, 1000)
                        }
                    }
                })
    }

    companion object {
        /**
         * Sets only "hashCode", which initView reads; createPresenter therefore uses its defaults
         * for "data_for" and "task_id".
         */
        fun createChildFragment(hashCode: Int): MallChildrenShopWithBgConfigFragment {
            val fragment = MallChildrenShopWithBgConfigFragment()
            val bundle = Bundle()
            bundle.putInt("hashCode", hashCode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
