/*
 * Builds a coupon charge screen with a banner, a scrolling cash message flipper and four tabs
 * bound to a view pager of coupon sub-pages. initView sets up the tabs, event listener, click
 * handler and banner size, then, for a logged-in user, asks the presenter for banners and
 * messages. The presenter answers through onBannerDatas and cashMessageList, which both set isLoad
 * so a later REFRESH_USER_INFO event loads only if nothing has arrived yet. The flipper's auto
 * scroll is started and stopped to follow resume, hiding and view destruction.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.app.mall.R
import com.app.mall.contract.CashChargeContract
import com.app.mall.presenter.CashChargePresenterImpl
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.CashMessageEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.FmPagerAdapter
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.adview.AdListener
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.CashCopListItem
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.ScreenUtil
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.fragment_cash_charge_center.*

import cash.adver.message.AdverCashMessageAdapter

class CashChargeCenterFragment : BaseFragment<CashChargeContract.CashChargePresenter>(), CashChargeContract.CashChargeListView {

    companion object {
        fun creatNew(): CashChargeCenterFragment {
            val fragment = CashChargeCenterFragment()
            return fragment
        }
    }

    /**
     * Tab titles, also returned as page titles; their index order decides which sub-fragment
     * initTabs makes for each tab.
     */
    val data: ArrayList<String> by lazy { createDataList() }
    /**
     * Set to true by either presenter callback, even an empty one, and checked only by the
     * REFRESH_USER_INFO handler to avoid loading twice.
     */
    private var isLoad: Boolean = false
    /**
     * isNewData true means a refresh of messages already shown: the flipper goes back to position
     * 0 and the existing adapter gets the list. false builds a fresh adapter and starts auto
     * scroll. An empty or null list hides the whole message row instead.
     */
    override fun cashMessageList(datas: ArrayList<CashMessageEntity>?, isNewData: Boolean) {
        isLoad = true
        if (datas.isNullOrEmpty()) {
            viewFlipper.stopAutoScroll()
            llLayout.visibility = View.GONE
        } else {
            if (isNewData) {
                viewFlipper?.setPosition(0)
                adapter?.updateMessages(datas)
            } else {
                // A single message is doubled in place, so [A] becomes [A, A] and the flipper has
                // two items.
                if (datas.size == 1) {
                    datas.addAll(datas)
                }
                viewFlipper?.setGap(3000)
                adapter = AdverCashMessageAdapter(datas, mActivity, 1)
                viewFlipper?.setAdapter(adapter)
                viewFlipper?.startAutoScroll()
            }
            llLayout.visibility = View.VISIBLE
            // Uses the list from this call after any doubling, so with one message the refresh
            // fires at position 2. Reaching position datas.size asks the presenter again with
            // true, and the answer comes back through the isNewData branch.
            viewFlipper?.setAdListener(object : AdListener {
                override fun scrollLast(position: Int) {
                    if (position == datas.size) {
                        mPresenter?.checkCashBroadCast(true)
                    }
                }

            })
        }
    }

    /**
     * Null until the first cashMessageList call with isNewData false creates it.
     */
    private var adapter: AdverCashMessageAdapter? = null
    /**
     * Pages in tab order, cleared and refilled by initTabs.
     */
    var mFragments: MutableList<Fragment> = mutableListOf()

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_cash_charge_center
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        initTabs()
        registerEvents()
        initClickListener()
        //set xBanner height
        val layoutParams = xBanner?.layoutParams
        val width = ScreenUtil(mContext).getScreenSize("width")
        // Integer math keeps a 750 by 200 ratio; a 1080 wide screen gives 1080 * 200 / 750 = 288.
        val height = width * 200 / 750
        layoutParams?.width = width
        layoutParams?.height = height
        xBanner?.layoutParams = layoutParams
        // A user who is not logged in gets no data here and relies on the REFRESH_USER_INFO event
        // instead.
        if (LoginInfo.getInstance().isLogin()) {
            mPresenter?.let {
                it.getBanner()
                it.checkCashBroadCast(false)
            }
        }
    }

    override fun onBannerDatas(banners: List<BannerListEntity>) {
        super.onBannerDatas(banners)
        isLoad = true
        val newBanners = mutableListOf<BannerListEntity>()
        // An empty answer becomes one entry showing the app's preview picture, so the banner
        // always has an item; that entry has no link set.
        if (banners.isNullOrEmpty()) {
            val entity = BannerListEntity()
            entity.img = BaseInfo.getInstance().appSettingInfo.previewPic
            newBanners.add(entity)
        } else {
            newBanners.addAll(banners)
        }
        setBannerDatas(newBanners)
    }

    override fun onDataList(datas: List<CashCopListItem>) {
        super.onDataList(datas)
    }

    override fun createPresenter(): CashChargePresenterImpl {
        return CashChargePresenterImpl()
    }


    private fun initTabs() {
        mFragments.clear()
        // Index 1 gets the platform page with argument 3; indexes 0, 2 and 3 get the plain sub
        // page with positions 0, 1 and 2.
        data.forEachIndexed { index, s ->
            tab_charge.newTab().let {
                it.text = s
                it.tag = index
                tab_charge.addTab(it)
            }
            when (index) {
                1 -> {
                    val subPlatFragment = CashChargeSubPlatFragment.creatNew(3)
                    mFragments.add(subPlatFragment)
                }
                else -> {
                    val position: Int = when (index) {
                        3 -> 2
                        2 -> 1
                        else -> 0
                    }
                    val subFragment = CashChargeSubFragment.creatNew(position)
                    mFragments.add(subFragment)
                }
            }
        }
        vp_content?.let { vp ->
            vp.offscreenPageLimit = mFragments.size
            vp.adapter = object : FmPagerAdapter(mFragments, childFragmentManager) {
                override fun getPageTitle(position: Int): CharSequence? {
                    return data[position]
                }
            }
        }
        tab_charge?.let {
            // Binding to the pager refills the tabs from the adapter's page titles, which read the
            // same data list.
            it.setupWithViewPager(vp_content)
            it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                // Walks the tab views by position: child 0 of the TabLayout is the tab strip, each
                // child of that is one tab, and that tab's child 1 is checked to be a TextView.
                // The unselected tab goes back to normal weight.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    val repeater =
                        tab_charge.getChildAt(0) as LinearLayout?
                    repeater?.let {
                        val tabTv =
                            (repeater.getChildAt(tab?.position ?: 0) as LinearLayout?)?.getChildAt(1)
                        if (tabTv is TextView) {
                            // API 23 added the single-argument setTextAppearance; older versions
                            // need the context overload.
                            if (Build.VERSION.SDK_INT < 23) {
                                tabTv.setTextAppearance(requireContext(), R.style.TabLayoutTextStyle)
                            } else {
                                tabTv.setTextAppearance(R.style.TabLayoutTextStyle)
                            }
                            tabTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                            // Set after the style so every tab stays at 14 whatever size the style
                            // gives.
                            tabTv.textSize = 14F
                        }
                    }
                }

                // Same view walk as onTabUnselected, but makes the selected tab's text bold.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val repeater =
                        tab_charge.getChildAt(0) as LinearLayout?
                    repeater?.let {
                        val tabTv =
                            (repeater.getChildAt(tab?.position ?: 0) as LinearLayout?)?.getChildAt(1)
                        if (tabTv is TextView) {
                            if (Build.VERSION.SDK_INT < 23) {
                                tabTv.setTextAppearance(requireContext(), R.style.TabLayoutTextStyle)
                            } else {
                                tabTv.setTextAppearance(R.style.TabLayoutTextStyle)
                            }
                            tabTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                            tabTv.textSize = 14F
                        }
                    }
                }

            })
            // The first tab was selected during setupWithViewPager, before the listener existed,
            // so its bold style is applied here by hand.
            val tabChild = (it.getChildAt(0) as LinearLayout?)?.getChildAt(
                it.getTabAt(0)?.position
                    ?: 0
            )
            (tabChild as LinearLayout?)?.let { layout ->
                val tabTv = layout.getChildAt(1)
                if (tabTv is TextView) {
                    if (Build.VERSION.SDK_INT < 23) {
                        tabTv.setTextAppearance(requireContext(), R.style.TabLayoutTextStyle)
                    } else {
                        tabTv.setTextAppearance(R.style.TabLayoutTextStyle)
                    }
                    tabTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    tabTv.textSize = 14F
                }
            }
        }
    }

    override fun onDestroyView() {
        // Stops the flipper before the views it uses are torn down.
        viewFlipper?.stopAutoScroll()
        super.onDestroyView()
    }

    /**
     * Covers fragments shown or hidden in place, where onResume is not called again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewFlipper?.startAutoScroll()
        } else {
            viewFlipper?.stopAutoScroll()
        }
    }

    override fun onResume() {
        viewFlipper?.startAutoScroll()
        super.onResume()
    }

    /** The tab titles, in the order initTabs makes the pages: all, platform, goods and shop coupons. */
    private fun createDataList(): ArrayList<String> {
        return arrayListOf("全部", "平台券", "商品券", "店铺券")
    }

    /** Opens the user's coupon trade records. */
    private fun traceRecordClickListener(): View.OnClickListener {
        return View.OnClickListener { RouterManager.Mall.routerToCashCopTraceRecord() }
    }

    private fun initClickListener() {
        llyCashCopTraceRecord.setOnClickListener(traceRecordClickListener())
    }

    /**
     * Events are handled on the main thread, and AutoDispose ends the subscription at ON_DESTROY.
     * Only REFRESH_USER_INFO is acted on; any other code is ignored.
     */
    fun registerEvents() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                when (it.code) {
                    EventConfig.REFRESH_USER_INFO -> {
                        // Repeats the initView load only when no presenter callback has set isLoad
                        // and the user is now logged in.
                        if (!isLoad && LoginInfo.getInstance().isLogin()) {
                            mPresenter?.let {
                                it.getBanner()
                                it.checkCashBroadCast(false)
                            }
                        }
                    }
                }
            }
    }

    fun setBannerDatas(datas: List<BannerListEntity>) {
        xBanner?.setBannerData(R.layout.layout_banner_without_radius_item, datas)
        xBanner.visibility = setGone(true)
        xBanner?.loadImage(BannerImageLoader(datas, this))
        xBanner?.viewPager?.clipToPadding = false
        // Returns early when isToLogin reports false. Otherwise the item's link is read as JSON
        // into a ToActivityEntity and opened. A null result or a parse error does nothing, since
        // the exception is caught and dropped.
        xBanner!!.setOnItemClickListener { _, _, _, position ->
            if (!LoginInfo.getInstance().isToLogin(mContext)) return@setOnItemClickListener
            try {
                val entity = Gson().fromJson(datas[position].link, ToActivityEntity::class.java)
                entity?.let {
                    ToActivityUtils.toActivity(mActivity, it)
                }
            } catch (e: Exception) {
            }
        }
    }

}
