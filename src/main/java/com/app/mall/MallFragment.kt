/*
 * Runs the mall screen: a top search bar, a horizontal title strip in a RecyclerView and a
 * ViewPager of child pages built from a ShopUIEntity configuration. The presenter drives the
 * screen through the MallContract.View callbacks. doTopSearch in turn asks the presenter for
 * rotating search words, and they come back through doSearchQuery. doHeadCategoryBar or
 * doSingleShopConfig rebuilds the pager. Page selection and RxBus events repaint the root
 * background from values in the ShareConfig singleton, which doCarouselPictures writes. The
 * companion fields and lastState are shared between the tab builders, showTopTipMenus and incoming
 * RxBus events.
 */
package com.app.mall

import android.arch.lifecycle.Lifecycle
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.app.chat.ui.fragment.GroupProfileDetFragment
import com.app.chat.ui.fragment.RobotWaiterFragment
import com.app.mall.contract.MallContract
import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.SearchKeyEntity
import com.app.mall.presenter.MallPresenter
import com.app.mall.ui.adapter.MallTitleAdapter
import com.app.mall.ui.dialog.AdvitisingDialogFragment
import com.app.mall.ui.dialog.SearchShopDialogFragment
import com.app.mall.ui.dialog.SuperShopDialogFragment
import com.app.mall.ui.fragment.Dtk2ShopGoodsListFragment
import com.app.mall.ui.fragment.DtkShopGoodsListFragment
import com.app.mall.ui.fragment.FQBShopGoodsListAllFragment
import com.app.mall.ui.fragment.GYZCShopGoodsListParentFragment
import com.app.mall.ui.fragment.HdkShopGoodsFragment
import com.app.mall.ui.fragment.JRZDMShopGoodsListFragment
import com.app.mall.ui.fragment.JXDJShopGoodsListFragment
import com.app.mall.ui.fragment.JuTeuikeWebViewFragment
import com.app.mall.ui.fragment.MallChildrenShopConfigFragment
import com.app.mall.ui.fragment.MallChildrenShopWithBgConfigFragment
import com.app.mall.ui.fragment.PYDQShopGoodsFragment
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.SuperChainEntity
import com.frame.common.ui.BlankWithUpdateFragment
import com.frame.common.ui.PTH5ActFragment
import com.frame.common.ui.WebViewSubFragment
import com.frame.common.utils.FmPagerAdapter
import com.frame.common.utils.ToActivityUtils
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.BannerChangeEvent
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LogUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ViewUtils
import com.frame.core.widget.CenterLayoutManager
import com.frame.core.widget.VerticalTextview
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_mall.*

import app.fee.ShareConfig

/**
 * 商商城
 */
class MallFragment : BaseFragment<MallPresenter>(), MallContract.View {

    /**
     * Companion values are shared by every instance. curMallFragmentHashCode holds the hashCode of
     * the instance that last built a first tab, and it is handed to the first child page.
     * menuPositionY and menutop cache where v_line_2 was the first time showTopTipMenus ran.
     */
    companion object {
        var curMallFragmentHashCode = 0
        var menuPositionY = 0
        var menutop = 0
    }

    /**
     * Created on first use with no data. doHeadCategoryBar fills it with the entity list and keeps
     * its selection in step with the pager.
     */
    val mTitleTabAdapter by lazy { MallTitleAdapter(null) }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_mall
    }

    /**
     * Child pages for the pager, in the same order as the title list, so a title's position and
     * its page's position are the same index.
     */
    private var mFragments = arrayListOf<Fragment>()
    /**
     * Time of the last banner color event that passed the 100 ms throttle in registerEvent.
     */
    var lastBannerChangeMils = 0L
    var topViewUpdataMils = 0L
    /**
     * Set by HOME_MESSAGE_NOVICECOURSE events. The top tips click reads box.url from it and does
     * nothing while it, its box or the url is null.
     */
    private var data: ShopUIEntity? = null
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The presenter is given the activity before any data request below.
        mPresenter?.init(mActivity)
        MobclickAgent.onEvent(mActivity, "Event_Mall_Index_Screen")
        //顶部播报
        val mLoginInfo = LoginInfo.getInstance()
        // The marquee gets 50 dp of bottom padding when logged out and none when logged in.
        // onRefresh repeats this rule on every resume, so the padding follows login changes.
        if (!mLoginInfo.isLogin) {
            mqvView.setPadding(0, 0, 0, DisplayUtils.dp2px(mActivity, 50))
        } else {
            mqvView.setPadding(0, 0, 0, DisplayUtils.dp2px(mActivity, 0))
        }
        // The presenter receives the marquee view itself and fills it.
        mPresenter?.getMarqueeData(mqvView)
        initViewClick()
    }

    private fun initViewClick() {
        iv_mall_top_tips.setOnClickListener {
            data?.box?.url?.let { url ->
                ToActivityUtils.toActivity(mActivity, url)
            }
        }
    }

    var lastState = false
    /**
     * Fades the tips menu in or out over 400 ms. MALL_TOP_VIEW_UPDATE events call it with true
     * only for state 1.
     */
    fun showTopTipMenus(isShow: Boolean) {
        // This runs only while the companion value is 0, so it is normally measured once per
        // process. Math.abs turns a negative on-screen y, such as -120 for a view above the screen
        // top, into 120.
        if (menuPositionY == 0) {
            val resultIntArray = IntArray(2)
            v_line_2.getLocationOnScreen(resultIntArray)
            menuPositionY = Math.abs(resultIntArray[1])
            menutop = v_line_2.getTop()
            LogUtils.e("yyy=$menuPositionY")
        }

        // Repeated calls with the same state do nothing, so the fade runs only on a change.
        // lastState follows the menu's visibility, which doHeadCategoryBar and doSingleShopConfig
        // also set.
        if (lastState == isShow) {
            return
        }
        lastState = isShow
        if (isShow) {
            ViewUtils.fadeIn(lly_top_tips_menu, 400, null, true)
        } else {
            ViewUtils.fadeOut(lly_top_tips_menu, 400, null, true)
        }
    }

    override fun doSuper(entity: SuperChainEntity.showData?, isNull: Boolean, isClear: Boolean) {
        // The flag is reset to false before either dialog is created.
        SPUtils.put("selectPasteBoard", false)
        // isNull true picks the search dialog, and false picks the other shop dialog. Both get the
        // same entity and isClear and use childFragmentManager.
        if (isNull) {
            SearchShopDialogFragment.newInstance(
                childFragmentManager,
                entity,
                isClear
            )
        } else {
            SuperShopDialogFragment.newInstance(
                childFragmentManager,
                entity,
                isClear
            )
        }

    }


    /**
     * 搜索框配置
     */
    override fun doTopSearch(entity: ShopUIEntity) {
        // setGone is given true when the input image string is non-empty.
        imgTopSearchEdit.visibility = setGone(!entity.input?.img.isNullOrEmpty())
        GlideImageUtil.loadCenterCropImage(mContext, entity.input?.img,imgTopSearchEdit)
        if (!entity.img.isNullOrEmpty()) {
            iv_top_search_bg.visibility = View.VISIBLE
            GlideImageUtil.loadCenterCropImage(mContext, entity.img,iv_top_search_bg)
        } else {
            iv_top_search_bg.visibility = View.GONE
        }
        // Search box background with 6 dp rounded corners, a fill parsed from input.background and
        // a 1 px border parsed from input.borderColor.
        val mDrawable = GradientDrawable().apply {
            cornerRadius = DisplayUtils.dp2px(mActivity, 6).toFloat()
            setColor(ShapeUtil.parseBackground(entity.input?.background))
            setStroke(1, ShapeUtil.parseColor(entity.input?.borderColor))
        }
        llTopSearchEdit.background = mDrawable
        imgTopSearchLeft.visibility = setGone(entity.leftButton?.show!!)
        GlideImageUtil.loadCenterCropImage(mContext, entity.leftButton?.img
                ,imgTopSearchLeft)
        // Opens the left button's url only when isToLogin passes. The listener captures this
        // entity, so a later doTopSearch call binds a new listener to the new entity.
        imgTopSearchLeft.setOnClickListener {
            entity.leftButton?.let {
                it.url?.let {url->
                    if (LoginInfo.getInstance().isToLogin(mActivity)) {
                        ToActivityUtils.toActivity(mActivity, url)
                    }
                }
            }
        }
        val scrollSearch: VerticalTextview? = vt_scroll_search
        // Auto scroll stops before the list is replaced and starts again below, with 5000 ms still
        // time and 300 ms animation.
        scrollSearch?.stopAutoScroll()
        val colrs = ShapeUtil.parseColor(entity.input?.color)
        scrollSearch?.setTextColor(colrs)
        val queeDatas = arrayListOf<String>()
        val placeholder = entity.input?.placeholder
        // An empty or null placeholder falls back to the default prompt. The list always holds
        // exactly one entry here, which is why the click handler reads index 0.
        queeDatas.add(if (TextUtils.isEmpty(placeholder)) "请输入搜索词" else placeholder
                ?: "请输入搜索词")
        vt_scroll_search?.setTextList(queeDatas)
        vt_scroll_search?.setTextStillTime(5000)
        vt_scroll_search.setAnimTime(300)
        vt_scroll_search.startAutoScroll()
        // Until doSearchQuery installs its own listener, a click searches for the placeholder
        // text.
        vt_scroll_search.setOnItemClickListener(object : VerticalTextview.OnItemClickListener {
            override fun onItemClick(position: Int) {
                MobclickAgent.onEvent(mActivity, "Event_Mall_Index_Search")
                val skipInputEntity = ToActivityEntity()
                skipInputEntity.name = queeDatas[0]
                RouterManager.Mall.routerToSearchGoodsByKeywords(skipInputEntity)
            }
        })
        imgTopSearchRight.visibility = setGone(entity.rightButton?.show!!)
        GlideImageUtil.loadCenterCropImage(mContext, entity.rightButton?.img
                ,imgTopSearchRight)
        imgTopSearchRight.setOnClickListener {
            entity.rightButton?.let { it ->
                it.url?.let {url->
                    if (LoginInfo.getInstance().isToLogin(mActivity)) {
                        ToActivityUtils.toActivity(mActivity, url)
                    }
                }
            }
        }
        // The rotating words for this entity come back through doSearchQuery, which replaces this
        // list and click listener.
        mPresenter?.getSearchQueeDatas(entity)
    }

    /**
     * 搜索框轮播词
     */
    override fun doSearchQuery(entity: ShopUIEntity, data: List<SearchKeyEntity>?) {
        // One slogan is taken per key in data order, so a clicked position indexes straight back
        // into data. With three keys, clicking the second slogan (position 1) searches
        // data[1].keyword with its skipPlate and the input color. When there are no slogans, the
        // placeholder list and its listener stay in place.
        val queeDatas = arrayListOf<String>()
        if (data != null && data.isNotEmpty()) {
            for (item in data) {
                queeDatas.add(item.showSlogan)
            }
        }
        if (queeDatas.isEmpty()) {
            return
        }
        vt_scroll_search?.setTextList(queeDatas)
        vt_scroll_search.setOnItemClickListener(object : VerticalTextview.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val skipInputEntity = ToActivityEntity()
                skipInputEntity.name = data?.get(position)?.keyword
                skipInputEntity.color = entity.input?.color
                skipInputEntity.skipPlate = data?.get(position)?.skipPlate
                RouterManager.Mall.routerToSearchGoodsByKeywords(skipInputEntity)
                MobclickAgent.onEvent(mActivity, "Event_Mall_Index_Search")
            }
        })
    }


    /**
     * 头部分类栏
     */
    private lateinit var shopUIEntity: ShopUIEntity
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Shows the search bar and tips menu and sets lastState to true to match, so a following
     * showTopTipMenus(true) does nothing.
     */
    override fun doHeadCategoryBar(entity: ShopUIEntity) {
        lly_top_search.visibility = setGone(true)
        lly_top_tips_menu.visibility = setGone(true)
        lastState = true
        shopUIEntity = entity
        /*TitleList*/

        val layoutManager = CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

        rvList.visibility = setGone(true)
        /*Frangment*/
        if (mFragments.isNotEmpty()) {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            for (item in mFragments) {
                fragmentTransaction.remove(item)
            }
            fragmentTransaction.commitNow()
        }
        mFragments.clear()
        // Index 0 is always the shop config page whatever its url holds. Other indexes are chosen
        // by url.parent, then by url.android for some parents. Unmatched values get
        // BlankWithUpdateFragment, so each list entry gets exactly one page.
        for (index in entity.list?.indices!!) {
            val shopJump = entity.list?.get(index)
            if (index == 0) {
                // registerEvent accepts banner color events only when the event's hashCode equals
                // this instance's hashCode, which is the value handed to this first page.
                curMallFragmentHashCode = hashCode()
                mFragments.add(MallChildrenShopConfigFragment.createChildFragment(curMallFragmentHashCode))
            } else {
                // For these three parents url.android is a code string. "16" and "18" both give
                // JXDJShopGoodsListFragment, with "2" and "1" respectively. The codes routed to
                // PTH5ActFragment pass the same number as an Int together with url.name, e.g. "46"
                // gives createPTH5(name, 46).
                when (shopJump?.url?.parent) {
                    "Tripartite", "PTH5", "User" -> {
                        when (shopJump?.url?.android) {
                            "10" -> {
                                mFragments.add(GYZCShopGoodsListParentFragment.newInstance())
                            }

                            "11" -> {
                                mFragments.add(PYDQShopGoodsFragment.newInstance())
                            }

                            "13" -> {
                                mFragments.add(JRZDMShopGoodsListFragment.newInstance())
                            }

                            "14" -> {
                                mFragments.add(FQBShopGoodsListAllFragment.newInstance())
                            }

                            "16" -> {
                                mFragments.add(JXDJShopGoodsListFragment.newInstance("2"))
                            }

                            "17" -> {
                                mFragments.add(HdkShopGoodsFragment.newInstance())
                            }

                            "18" -> {
                                mFragments.add(JXDJShopGoodsListFragment.newInstance("1"))
                            }

                            "34" -> {
                                mFragments.add(PTH5ActFragment.createPTH5(shopJump?.url?.name, 34))
                            }

                            "35" -> {
                                mFragments.add(PTH5ActFragment.createPTH5(shopJump?.url?.name, 35))
                            }

                            "39" -> {
                                mFragments.add(BlankWithUpdateFragment.creat())
                            }

                            "42" -> {
                                mFragments.add(Dtk2ShopGoodsListFragment.newInstance())
                            }

                            "46" -> {
                                mFragments.add(PTH5ActFragment.createPTH5(shopJump?.url?.name, 46))
                            }

                            "47" -> {
                                mFragments.add(PTH5ActFragment.createPTH5(shopJump?.url?.name, 47))
                            }

                            "52" -> {
                                mFragments.add(GroupProfileDetFragment.createForMainTab())
                            }

                            "53" -> {
                                mFragments.add(RobotWaiterFragment.createForMainTab())
                            }
                            "54" -> {
                                mFragments.add(PTH5ActFragment.createPTH5(shopJump?.url?.name, 54))
                            }

                            "56" -> {
                                mFragments.add(PTH5ActFragment.createPTH5(shopJump?.url?.name, 56))
                            }

                            else -> {

                                mFragments.add(BlankWithUpdateFragment.creat())
                            }
                        }

                    }
                    "JTK" -> {
                        // Maps url.android to a positive type, and any other value gives 0 and a
                        // blank page. For example "GDDC" gives 8, so the web page is created with
                        // "GDDC" as its first argument, url.name and 8.
                        var jtkType = when (shopJump?.url?.android) {
                            "KFC" -> {// 肯德基
                                2
                            }

                            "MCDONALD" -> {// 麦当劳
                                3
                            }

                            "HFCZ" -> {// 话费充值
                                4
                            }

                            "CINEMA" -> {
                                1
                            }

                            "GDDC" -> {
                                8
                            }

                            "ELCFEE" -> {//  电费充值
                                9
                            }

                            else -> {
                                0
                            }
                        }
                        if (jtkType > 0) {
                            val tohttpUrl = shopJump?.url?.android ?: ""
                            val name = shopJump?.url?.name ?: "";
                            mFragments.add(
                                JuTeuikeWebViewFragment.newInstanceForMainTab(
                                    tohttpUrl, name,
                                    jtkType
                                )
                            )
                        } else {
                            mFragments.add(BlankWithUpdateFragment.creat())
                        }
                    }

                    "TaoBaoClass" -> { //二级淘宝分类
                        // The second argument is always an empty string. The third comes from
                        // url1, not url.
                        mFragments.add(
                            DtkShopGoodsListFragment.newInstance(
                                shopJump?.url?.android,
                                "",shopJump?.url1?.android
                            )
                        )
                    }

                    "GroupIn" -> {
                        mFragments.add(GroupProfileDetFragment.createDiyTeamForMainTab(shopJump?.url?.android))
                    }
                    "HWPT" -> {//HTML网页
                        mFragments.add(WebViewSubFragment.createHWPTForMainTab(shopJump?.url?.name, shopJump?.url?.android))
                    }

                    "ActivityDiy" -> {
                        // The page url is built from url.android by ConstUrlHelper, and pltType is
                        // passed along.
                        val tohttpUrl = ConstUrlHelper.getDiyActUrl(shopJump?.url?.android)
                        mFragments.add(WebViewSubFragment.createForMainTab(shopJump?.url?.name, tohttpUrl, shopJump?.url?.pltType))
                    }
                    else -> {

                        mFragments.add(BlankWithUpdateFragment.creat())
                    }
                }
            }

        }

        // Keeps two pages on each side of the current one alive.
        mViewpager.offscreenPageLimit = 2

        // A new adapter is set over the rebuilt list on each call.
        mViewpager.adapter = FmPagerAdapter(mFragments, childFragmentManager)
        /*adapter*/
        mTitleTabAdapter.setSelect(0, entity.box?.activeColor, entity.box?.color)
        rvList.layoutManager = layoutManager
        rvList.adapter = mTitleTabAdapter
        mTitleTabAdapter.setNewData(entity.list)

        // A tap selects the title and moves the pager. When the position changes, onPageSelected
        // then selects it again and scrolls the strip.
        mTitleTabAdapter.setOnItemClickListener { adapter, view, position ->
            mTitleTabAdapter.setSelect(position, entity.box?.activeColor!!, entity.box?.color.toString())
            mViewpager.currentItem = position

        }
        // The earlier listener is removed first, so repeated calls leave exactly one listener,
        // bound to the latest entity and layoutManager.
        mPageChangeListener?.let { mViewpager.removeOnPageChangeListener(it) }
        mPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The selected position is stored in ShareConfig before the color is chosen.
                ShareConfig.getInstance().currentPosition = position
                // The color starts as defaultColor. Only page 0 with bgType 2 or more and a
                // non-empty selectedColor uses selectedColor, and isDefaultBg overrides everything
                // back to defaultColor. For example, page 0 with bgType 3 gives selectedColor, and
                // page 2 gives defaultColor.
                var mBackgroundStart = ShareConfig.getInstance().defaultColor
                if (position == 0 &&  ShareConfig.getInstance()!=null){
                    if (ShareConfig.getInstance().bgType<2) {
                        mBackgroundStart = ShareConfig.getInstance().defaultColor
                    } else if (TextUtils.isEmpty(ShareConfig.getInstance().selectedColor)) {
                        mBackgroundStart = ShareConfig.getInstance().defaultColor
                    } else {
                        mBackgroundStart = ShareConfig.getInstance().selectedColor
                    }
                }
                if (ShareConfig.getInstance().isDefaultBg) {
                    mBackgroundStart = ShareConfig.getInstance().defaultColor
                }
                // Both gradient stops hold the same color, so the root gets a solid fill.
                val mainColors = intArrayOf(
                    ShapeUtil.parseBackground(mBackgroundStart),
                    ShapeUtil.parseBackground(mBackgroundStart)
                )
                val mainGd = GradientDrawable(ShapeUtil.setAngle("180"), mainColors)
                lly_root?.background=mainGd
                mTitleTabAdapter.setSelect(position, entity.box?.activeColor!!, entity.box?.color.toString())
                // The title strip smooth-scrolls to the selected title.
                layoutManager.smoothScrollToPosition(rvList, RecyclerView.State(), position)

            }

        }
        mViewpager.addOnPageChangeListener(mPageChangeListener!!)
    }

    /**
     * 单独店铺配置
     */
    override fun doSingleShopConfig(entity: ShopUIEntity) {
        // Hides the search bar and tips menu and sets lastState to false. The pager then shows a
        // single background-config page, given the companion's stored hash code.
        lly_top_search.visibility = setGone(false)
        lly_top_tips_menu.visibility = setGone(false)
        lastState = false
        mFragments.clear()
        mFragments.add(MallChildrenShopWithBgConfigFragment.createChildFragment(curMallFragmentHashCode))
        mViewpager.adapter = FmPagerAdapter(mFragments, childFragmentManager)
    }

    /**
     * 首页广告
     */
    override fun doAdvertising(entity: AdvertiEntity) {
        // The advertising dialog is created with childFragmentManager.
        AdvitisingDialogFragment.newInstance(childFragmentManager, entity)
    }

    /**
     * 设置购物banner的样式
     */
    override fun doCarouselPictures(entity: ShopUIEntity) {
        // For showType "2" and "3", bgType takes that number and box.background is kept as the
        // background image. onPageSelected uses selectedColor on page 0 only when bgType is 2 or
        // more.
        if (entity.box?.showType == "2") {
            ShareConfig.getInstance().backgroundColor = "#FC0338"
            ShareConfig.getInstance().bgType = 2
            lly_root.setBackgroundColor(ShapeUtil.parseBackground(entity.box?.background))
            ShareConfig.getInstance().backgroundImage = entity.box?.background
            iv_mall_top_tips.setImageResource(R.mipmap.ic_mall_tips_type_2)
        } else if (entity.box?.showType == "3") {
            ShareConfig.getInstance().backgroundColor = "#FC0338"
            ShareConfig.getInstance().bgType = 3
            ShareConfig.getInstance().backgroundImage = entity.box?.background
            // Type "3" paints the root from the first list entry's background, while type "2" uses
            // box.background.
            lly_root.setBackgroundColor(ShapeUtil.parseBackground(entity.list?.get(0)?.background))
            iv_mall_top_tips.setImageResource(R.mipmap.ic_mall_tips_type_2)
        } else {
            // Any other showType, including a null box, sets bgType to 1, so page 0 keeps
            // defaultColor.
            ShareConfig.getInstance().bgType = 1
            ShareConfig.getInstance().backgroundColor = "#ffffff"
            iv_mall_top_tips.setImageResource(R.mipmap.ic_mall_tips_type_1)
        }
        // Redraws the title strip after the ShareConfig values change.
        mTitleTabAdapter.notifyDataSetChanged()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Returns early so the padding is set only once the marquee view exists.
        if (mqvView == null) return
        //顶部播报
        val mLoginInfo = LoginInfo.getInstance()
        if (!mLoginInfo.isLogin) {
            mqvView.setPadding(0, 0, 0, DisplayUtils.dp2px(mActivity, 50))
        } else {
            mqvView.setPadding(0, 0, 0, DisplayUtils.dp2px(mActivity, 0))
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume reapplies the login-dependent marquee padding.
        onRefresh()
    }

    override fun createPresenter(): MallPresenter {
        return MallPresenter()
    }

    override fun registerEvent() {
        // Events are handled on the main thread, and the subscription is disposed at this
        // fragment's ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(
                    AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider
                            .from(this, Lifecycle.Event.ON_DESTROY)
                    )
                )
                .subscribe(object : Consumer<RxBusEvent<*>> {
                    override fun accept(rxBusEvent: RxBusEvent<*>) {
                        if (rxBusEvent.code == EventConfig.SHOP_BANNER_3D_COLOR) {
                            val mBannerChangeEvent =
                                    rxBusEvent.data as BannerChangeEvent
                            // Banner events from another instance are ignored.
                            if (mBannerChangeEvent.hashCode != this@MallFragment.hashCode()) return
                            val selectedColor = ShareConfig.getInstance().selectedColor
                            val timeEplapsed = System.currentTimeMillis() - lastBannerChangeMils
                            // Events less than 100 ms after the last accepted one are dropped.
                            // With events at 1000 and 1050 ms the second is dropped, and one at
                            // 1120 ms passes. The time is recorded before the color and mode
                            // checks below, so events those checks reject still restart the
                            // window.
                            if (timeEplapsed < 100) return
                            lastBannerChangeMils = System.currentTimeMillis()
                            if (TextUtils.isEmpty(selectedColor)) {
                                return
                            }
                            // Only mode 0 repaints. When isDefaultBg is set, a fixed color string
                            // replaces selectedColor.
                            if (ShareConfig.getInstance().mode != 0) return
                            var mBackgroundStart = ShareConfig.getInstance().selectedColor
                            if (ShareConfig.getInstance().isDefaultBg) {
                                mBackgroundStart = "#FC0338"
                            }
                            val mainColors = intArrayOf(
                                ShapeUtil.parseBackground(mBackgroundStart),
                                ShapeUtil.parseBackground(mBackgroundStart)
                            )
                            var mainGd = GradientDrawable(ShapeUtil.setAngle("180"), mainColors)
                            lly_root?.background=mainGd
                        }else if (rxBusEvent.code == EventConfig.HOME_MESSAGE_NOVICECOURSE) {
                            // A safe cast, so data that is not a ShopUIEntity sets data to null,
                            // and the tips click then does nothing.
                            data = rxBusEvent.data as? ShopUIEntity
                        }else if (rxBusEvent.code == EventConfig.MALL_TOP_VIEW_UPDATE) {
                            var state = rxBusEvent.data as Int
                            // State 1 shows the menu, and any other value hides it.
                            showTopTipMenus(state == 1)
                        }
                    }

                })
    }


    override fun showNewGuide() {
        // This class only ever makes the top tips layout visible, never hides it.
        lly_mall_top_tips.visibility = (View.VISIBLE)
    }
}
