/*
 * Builds a local-services home screen: a city label, a top banner, capsule and navigation grids, a
 * countdown sale strip with a flipping ad list, a goods row, and a three-tab pager of listing
 * fragments. The presenter fetches each section, and each contract callback hides its view on null
 * or empty data or fills it. A single shared LocalLifeListParam holds the city and coordinates. It
 * is filled by the location callback or by the city-change RxBus event, then serialized to JSON
 * for navigation and for building the pager fragments. The swipe-to-refresh layout is turned on
 * and off as the app bar, title list and pager move, so a pull refreshes only when the header is
 * fully expanded.
 */
package com.app.mall.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.nim.location.helper.NimLocationManager
import com.app.chat.nim.location.model.NimLocation
import com.app.mall.R
import com.app.mall.contract.LocalLifeContract
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeNavEntity
import com.app.mall.entity.LocalLifeNearbyEntity
import com.app.mall.entity.LocalLifeSecDataEntity
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeSecItemEntity
import com.app.mall.presenter.LocalLifePresenter
import com.app.mall.ui.LocalLifeActivity
import com.app.mall.ui.adapter.LocalLifeCapsuleAdapter
import com.app.mall.ui.adapter.LocalLifeGoodsAdapter
import com.app.mall.ui.adapter.LocalLifeItemAdapter
import com.app.mall.ui.adapter.LocalLifeTitleAdapter
import com.app.mall.ui.widget.LocalAdverView
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.FmPagerAdapter
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.CutDownTimeView
import com.frame.core.base.BaseApp
import com.frame.core.base.BaseFragment
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.setFastClickInterceptListeners
import com.frame.core.widget.NoScrollViewPager
import com.frame.core.widget.PermissionHelper
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.stx.xhb.xbanner.XBanner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import app.ui.widget.util.DensityUtil
import app.goods.ad.GoodsAdHelper
import app.fee.LocationServiceUtils
import app.lib.common.adapter.lib.LocalAdverAdapter

/**
 * Implements the presenter's view contract and receives one-shot location results from
 * NimLocationManager. Location state, city name and coordinates live in plain fields that several
 * callbacks read and write.
 */
class LocalLifeFragment : BaseFragment<LocalLifePresenter>(), LocalLifeContract.View, NimLocationManager.NimLocationListener {
    /**
     * Created fresh each time location permission is granted and stopped in onPause and onDestroy.
     */
    var locationManager: NimLocationManager? = null
    /**
     * Set true on the first location callback, even when that callback has no city name. The
     * city-change event uses it to choose between posting data and rebuilding the pager.
     */
    var isLocation = false
    /**
     * Tracks the last permission result, so onHiddenChanged asks again when the fragment is shown
     * after a denial.
     */
    var isLocationAuth = false
    /**
     * True while the horizontal title list is not idle, since RecyclerView's idle state is 0. The
     * app bar listener then leaves the refresh layout alone.
     */
    var isScroller = false
    var valueAnimator: ValueAnimator? = null
    var valueAnimator2: ObjectAnimator? = null

    /**
     * Default coordinates used until a location fix or a city event replaces them. The city event
     * falls back to these when its own lat or lng is null.
     */
    var lng: String? = "116.212034"
    var lat: String? = "39.933657"
    /**
     * Default city shown and sent with requests when location yields no city name.
     */
    var cityName: String? = "北京市"
    /**
     * Starts as a location-failed label and is passed to the city chooser. Only a location fix
     * with a city name replaces it.
     */
    var cityCurrentName: String? = "定位失败"
    
    /**
     * Shared query state for this screen. Each navigation and pager build serializes it at that
     * moment, so later changes reach other screens only on the next serialization.
     */
    private val param: LocalLifeListParam by lazy { LocalLifeListParam() }
    private val adapters: LocalLifeCapsuleAdapter by lazy { LocalLifeCapsuleAdapter() }
    private val titleAdapter: LocalLifeTitleAdapter by lazy { LocalLifeTitleAdapter() }
    private val goodsAdapter: LocalLifeGoodsAdapter by lazy { LocalLifeGoodsAdapter() }
    /**
     * Tab titles line up by index with the three fragments that setViewPagerData adds.
     */
    private val titleList : ArrayList<String> by lazy { arrayListOf("外卖", "超市", "到店") }
    /**
     * Rebuilt from scratch on every setViewPagerData call.
     */
    var mFragments = ArrayList<Fragment>()

    companion object {
        // Marks the instance with FRAGMENT_EXTRA_TYPE 1, which makes initView hide the back
        // control. Instances without this argument read 0 and keep it.
        fun newInstanceForMainIndex(): LocalLifeFragment {
            val fragment = LocalLifeFragment()
            val args = Bundle()
            args.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * When the fragment becomes visible, it asks for location permission again if that was denied
     * before. Otherwise it warns if the device location service is off. Both checks are skipped
     * while hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && !isLocationAuth) {
            locaionPremission()
        } else if (!hidden && !LocationServiceUtils.isLocationEnabled(requireActivity())) {
            ToastUtil.showLongToast(requireActivity(), "请开启定位服务")
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_local_life_layout
    }

    override fun createPresenter(): LocalLifePresenter {
        return LocalLifePresenter()
    }

    /**
     * Sets up layout managers, adapters and listeners, then starts the first loads. The RxBus
     * subscription is made before the presenter requests begin. The permission prompt comes before
     * the nav, banner and capsule requests, and its result later builds the pager.
     */
    override fun initView(root: View?, savedInstanceState: Bundle?) {
        val type = arguments?.getInt("FRAGMENT_EXTRA_TYPE", 0)
        // A null arguments bundle or a missing key counts as type 0.
        if ((type ?: 0) > 0) {
            hideBack()
        } else if (!LocationServiceUtils.isLocationEnabled(requireActivity())) {
            ToastUtil.showLongToast(requireActivity(), "请开启定位服务")
        }
        registerEvents()


        val xBannerLayoutParams = requireView().findViewById<XBanner>(R.id.xBanner)?.getLayoutParams()
        val xScreenUtil = ScreenUtil(requireActivity())
        val screenWidth = xScreenUtil.getScreenSize("width")

        // banner keeps a 351:75 ratio of the screen width minus its 24dp margins
        val height = (screenWidth-DensityUtil.dp2px(requireActivity(),24f))*75/351

        xBannerLayoutParams?.width = screenWidth
        // The 351:75 ratio set above is applied here. For example, a 1080 px wide screen where
        // 24dp is 72 px gives (1080 - 72) * 75 / 351 = 215 px of height with integer pixels. The
        // width stays the full screen width.
        xBannerLayoutParams?.height =  height

        requireView().findViewById<XBanner>(R.id.xBanner)?.setLayoutParams(xBannerLayoutParams)

        requireView().findViewById<RecyclerView>(R.id.rvJiaoRang).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvJiaoRang).adapter = adapters
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = titleAdapter
        // A pull refreshes the three presenter sections and posts LOCAL_LIFE_DATA with null data
        // through getData. The refresh indicator is closed by localLifeCapsule or localLifeList,
        // not by this listener.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.setOnRefreshListener {
            mPresenter.getLocalLifeNav()
            mPresenter.getLocalLifeBanner()
            mPresenter.getLocalLifeCapsule()
            getData()
        }
        // A horizontal manager that refuses vertical scrolling, so the goods row never takes
        // vertical gestures from the surrounding scroll.
        requireView().findViewById<RecyclerView>(R.id.rvLocalGoods)?.layoutManager = object : LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rvLocalGoods)?.adapter = goodsAdapter
        // Every goods item leads to the same mini-program screen, whatever position is clicked.
        goodsAdapter.setOnItemClickListener { _, _, _ ->
            ToActivityUtils.goToMtYouXuanMini(requireActivity())
        }

        checkPermissions()
        mPresenter.getLocalLifeNav()
        mPresenter.getLocalLifeBanner()
        mPresenter.getLocalLifeCapsule()
    }

    /**
     * Requests location permission, then wires the click handlers and the listeners that
     * coordinate the app bar, title list, pager and refresh layout.
     */
    private fun checkPermissions () {
        locaionPremission()
        requireView().findViewById<ConstraintLayout>(R.id.clLayout).setOnClickListener {
            // isToLogin returning false stops the click here, so the sale screen opens only for a
            // logged-in user. A fast double click is ignored as well.
            if (!LoginInfo.getInstance().isToLogin(requireActivity())) {
                return@setOnClickListener
            }
            if (!ClickUtils.isFastDoubleClick) {
                ARouter.getInstance().build("/mall/LocalLifeSecActivity").withString("param", Gson().toJson(param)).navigation()
            }
        }
        requireView().findViewById<TextView?>(R.id.tvArea)?.setOnClickListener {
            if (!ClickUtils.isFastDoubleClick) {
                ARouter.getInstance().build("/mall/ChooseCityActivity").withString("cityName", cityCurrentName).navigation()
            }
        }
        requireView().findViewById<LottieAnimationView>(R.id.iv_title_right).setOnClickListener {
            if (!ClickUtils.isFastDoubleClick) {
                // Asks for the read and write calendar permissions. Both result callbacks are
                // empty, so granting or denying changes nothing on this screen.
                PermissionHelper.Builder()
                        .activity(requireActivity())
                        .permissions(arrayListOf(
                                PermissionRequestEntity.creatPermissionItem("${BaseApp.getInstance().getString(R.string.app_name)}应用需要您的读写权限",
                                        "${BaseApp.getInstance().getString(R.string.app_name)}应用需要您的读写权限来访问日历权限", "android.permission.READ_CALENDAR"),
                                PermissionRequestEntity.creatPermissionItem("${BaseApp.getInstance().getString(R.string.app_name)}应用需要您的读写权限",
                                        "${BaseApp.getInstance().getString(R.string.app_name)}应用需要您的读写权限来访问日历权限", "android.permission.WRITE_CALENDAR")
                        ))
                        .listener(object : PermissionHelper.PermissionResultListener {
                            override fun onSuccess() {
                            }

                            override fun onError(msg: String) {
                            }
                        })
                        .builder()
                        .show()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.llTopSearchEdit).setOnClickListener {
            // 搜索
            if (!ClickUtils.isFastDoubleClick) {
                // Search opens only after param.lat has been set. That happens after a location
                // fix with a city name or after a city-change event. A fix without a city name
                // leaves it empty.
                if (param.lat.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                ARouter.getInstance().build("/mall/LocalLifeSearchActivity").withString("param", Gson().toJson(param)).navigation()
            }
        }
        // A title tap switches the pager page, and onPageSelected below then moves the title
        // highlight.
        titleAdapter.setOnItemClickListener { _, _, i ->
            requireView().findViewById<NoScrollViewPager>(R.id.mViewpager).setCurrentItem(i)
        }

        requireView().findViewById<RecyclerView>(R.id.rvList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any state other than idle counts as scrolling and blocks the app bar listener
                // from changing the refresh layout.
                this@LocalLifeFragment.isScroller = newState != 0
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Horizontal scrolling of the title list disables pull-to-refresh so the two
                // gestures do not fight. It is turned back on only at app bar offset 0 or on page
                // selection.
                if (requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.isEnabled == true) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.isEnabled = false
                }
            }
        })
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // The offset i is 0 when the app bar is fully expanded and reaches minus the total
            // scroll range when fully collapsed. Refresh is enabled only at 0. Every other offset
            // disables it. Nothing changes while the title list is scrolling.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                if (this@LocalLifeFragment.isScroller) {
                    return
                } else if (i == 0) {
                    val swipeLayout = requireView().findViewById<SmartRefreshLayout?>(R.id.swipeLayout)
                    if (swipeLayout != null) {
                        swipeLayout.isEnabled = true
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    val swipeLayout = requireView().findViewById<SmartRefreshLayout?>(R.id.swipeLayout)
                    if (swipeLayout != null) {
                        swipeLayout.isEnabled = false
                    }
                } else {
                    val swipeLayout = requireView().findViewById<SmartRefreshLayout?>(R.id.swipeLayout)
                    if (swipeLayout != null) {
                        swipeLayout.isEnabled = false
                    }
                }
            }
        })
        requireView().findViewById<NoScrollViewPager>(R.id.mViewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Any pager drag or scroll disables refresh. Selecting a page turns it back on and
            // moves the title highlight to that page.
            override fun onPageScrollStateChanged(state: Int) {
                if (requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.isEnabled == true) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.setEnabled(false)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.isEnabled == true) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.setEnabled(false)
                }
            }

            override fun onPageSelected(position: Int) {
                if (requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.isEnabled != true) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.isEnabled = true
                }
                titleAdapter.setCurrent(position)
                titleAdapter.notifyDataSetChanged()
            }

        })
        // The isAdded check keeps requireActivity from running after the fragment has been
        // detached.
        requireView().findViewById<ConstraintLayout?>(R.id.clGoods)?.setFastClickInterceptListeners(View.OnClickListener {
            if (this.isAdded) {
                ToActivityUtils.goToMtYouXuanMini(this.requireActivity())
            }
        })
    }

    /**
     * Hides the banner on null or empty data. Otherwise it binds the list, loads each page image
     * from the entry at that position, and opens the target described by that entry's skipPlate on
     * click.
     */
    override fun localLifeBanner(data: ArrayList<LocalLifeEntity>?) {
        if (data.isNullOrEmpty()) {
            requireView().findViewById<XBanner>(R.id.xBanner).setVisibility(View.GONE)
            return
        }
        requireView().findViewById<XBanner>(R.id.xBanner).setVisibility(View.VISIBLE)
        if (data != null) {
            requireView().findViewById<XBanner>(R.id.xBanner)?.setBannerData(R.layout.layout_banner_item, data)
        }
        requireView().findViewById<XBanner>(R.id.xBanner)?.loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
            GlideImageUtil.loadCenterCropImage(requireActivity(), data[position].img, view?.findViewById<ImageView?>(R.id.iv_banner))
        })


        // Padding of 12dp on both sides, with clipToPadding off, lets the neighbouring pages show
        // at the edges. The 24dp page margin separates them.
        requireView().findViewById<XBanner>(R.id.xBanner)?.viewPager?.setPadding(DensityUtil.dp2px(requireActivity(),12f),0,DensityUtil.dp2px(requireActivity(),12f),0)
        requireView().findViewById<XBanner>(R.id.xBanner)?.viewPager?.clipToPadding = false
        requireView().findViewById<XBanner>(R.id.xBanner)?.viewPager?.pageMargin = DensityUtil.dp2px(requireActivity(),24f)
        requireView().findViewById<XBanner>(R.id.xBanner).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
        requireView().findViewById<XBanner>(R.id.xBanner).setOnItemClickListener(XBanner.OnItemClickListener { xBanner, o, view, position ->
            val str = data[position].skipPlate
            // skipPlate is JSON for a ToActivityEntity. When parsing gives null, the click does
            // nothing.
            val toActivityEntity: ToActivityEntity? = Gson().fromJson<ToActivityEntity>(str, ToActivityEntity::class.java)
            if (toActivityEntity != null) {
                ToActivityUtils.toActivity(mActivity, toActivityEntity)
            }
        })
    }

    /**
     * The capsule result also closes the pull-to-refresh indicator, whether the list is empty or
     * not.
     */
    override fun localLifeCapsule(data: ArrayList<LocalLifeEntity>?) {
        if (data.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rvJiaoRang).setVisibility(View.GONE)
        } else {
            requireView().findViewById<RecyclerView>(R.id.rvJiaoRang).setVisibility(View.VISIBLE)
            adapters.setNewData(data)
        }
        requireView().findViewById<SmartRefreshLayout?>(R.id.swipeLayout)?.finishRefresh()

    }

    /**
     * Shows the navigation pager as one page per data entry, each page a five-column grid of that
     * entry's list, with a sliding dot indicator. Null or empty data hides both the pager and the
     * dot track.
     */
    override fun localLifeNav(data: ArrayList<LocalLifeNavEntity>?) {
        if (data.isNullOrEmpty()) {
            requireView().findViewById<XBanner>(R.id.mKingKongPager).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.llDot).setVisibility(View.GONE)
        } else {
            requireView().findViewById<XBanner>(R.id.mKingKongPager).setVisibility(View.VISIBLE)
            requireView().findViewById<LinearLayout>(R.id.llDot).setVisibility(View.VISIBLE)
            val layoutParamLl = requireView().findViewById<LinearLayout?>(R.id.llDot)?.layoutParams
            // The dot track is 12dp for a single page and 24dp otherwise, and the 12dp indicator
            // slides inside it.
            if (data.size == 1) {
                layoutParamLl?.width = DisplayUtils.dp2px(mContext, 12)
            } else {
                layoutParamLl?.width = DisplayUtils.dp2px(mContext, 24)
            }

            requireView().findViewById<LinearLayout?>(R.id.llDot)?.layoutParams = layoutParamLl
            requireView().findViewById<LinearLayout?>(R.id.llDot)?.removeAllViews()
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.width = DisplayUtils.dp2px(mContext, 12)
            params.height = DisplayUtils.dp2px(mContext, 4)
            val view = View(mContext)
            view.background = ContextCompat.getDrawable(mContext, R.drawable.mall_shape_fc0338_3_fill)
            view.layoutParams = params
            // Old dots are removed first, so repeated results leave exactly one indicator view.
            requireView().findViewById<LinearLayout?>(R.id.llDot)?.addView(view)
            val localLifeNav = data.get(0)
            // Only the first page's item count sets the pager height. Up to 5 items fill one
            // five-column row at 80dp, and up to 10 fill two rows at 170dp. With more than 10, the
            // height from the layout is kept.
            if ((localLifeNav.list?.size ?: 0) <= 5) {
                val layoutParams = requireView().findViewById<XBanner?>(R.id.mKingKongPager)?.layoutParams
                layoutParams?.height = DisplayUtils.dp2px(mContext, 80)
                requireView().findViewById<XBanner>(R.id.mKingKongPager).requestLayout()
            } else if ((localLifeNav.list?.size ?: 0) <= 10) {
                val layoutParams = requireView().findViewById<XBanner>(R.id.mKingKongPager).layoutParams
                layoutParams?.height = DisplayUtils.dp2px(mContext, 170)
                requireView().findViewById<XBanner>(R.id.mKingKongPager).requestLayout()
            }

            for (localLifeNav in data) {
                requireView().findViewById<XBanner>(R.id.mKingKongPager).setBannerData(R.layout.fragment_kin_kong_list, data)
            }
            // Each page gets a new LocalLifeItemAdapter over a 5-column grid, bound to the list at
            // that page's position.
            requireView().findViewById<XBanner>(R.id.mKingKongPager).loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
                val recyclerView = view?.findViewById<RecyclerView?>(R.id.rvKinKong)
                val adapter = LocalLifeItemAdapter()
                val layoutManager = GridLayoutManager(mContext, 5)
                recyclerView?.layoutManager = layoutManager
                recyclerView?.adapter = adapter
                adapter.setNewData(data[position].list)
            })
            // Shared by the listener below so that each animation starts from where the previous
            // one ended.
            var lastTranslation = 0.0f
            requireView().findViewById<XBanner>(R.id.mKingKongPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Animates the indicator view created above. With 3 pages, selecting page 2 gives
                // 12dp * 2 / 2 = 12dp, the far end of the 24dp track. With one page the target is
                // 0.
                override fun onPageSelected(position: Int) {
                    // slide the indicator along the dot track
                    val target = if (data.size > 1) DisplayUtils.dp2px(mContext, 12) * position.toFloat() / (data.size - 1) else 0f
                    ObjectAnimator.ofFloat(view, "translationX", lastTranslation, target).start()
                    lastTranslation = target
                }
            })
        }
    }
    /**
     * The list result only closes the refresh indicator. The data itself is not shown here.
     */
    override fun localLifeList(data: ArrayList<LocalLifeSecEntity>?) {
        requireView().findViewById<SmartRefreshLayout?>(R.id.swipeLayout)?.finishRefresh()
    }

    override fun getShortLink(shortLink: String?) {
    }

    /**
     * Picks the first session whose end time is still ahead. It starts a countdown in seconds to
     * its start, or to its end if it has already begun, then requests the detail list for that
     * session. For example, a start 90,000 ms after now gives 90 seconds to start.
     */
    override fun localLifeSecSkill(data: ArrayList<LocalLifeEntity>?) {
        if (data.isNullOrEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.clLayout).setVisibility(View.GONE)
            return
        }
        val index = data.indexOfFirst { it.endTime > System.currentTimeMillis() }
        if (index >= 0) {
            if (data[index].startTime > System.currentTimeMillis()) {
                requireView().findViewById<TextView>(R.id.tvName).setText("距开始")
                requireView().findViewById<CutDownTimeView>(R.id.cutDown).startCutDown(data[index].startTime / 1000 - System.currentTimeMillis() / 1000, 2)
            } else {
                requireView().findViewById<TextView>(R.id.tvName).setText("距结束")
                requireView().findViewById<CutDownTimeView>(R.id.cutDown).startCutDown(data[index].endTime / 1000 - System.currentTimeMillis() / 1000, 2)
            }

            mPresenter?.getLocalLifeSecSkillInfo(cityName, lat, lng, "1", BaseInfo.getInstance()?.userInfo?.mobile, data[index].showId)
        } else {
            requireView().findViewById<CutDownTimeView>(R.id.cutDown).startCutDown(0)
            mPresenter?.getLocalLifeSecSkillInfo(cityName, lat, lng, "1", BaseInfo.getInstance()?.userInfo?.mobile, data[0].showId)

        }
    }

    /**
     * Shows the sale strip and starts flipping the ad views with a gap of 5000. An empty result
     * hides the whole strip, the same view that localLifeSecSkill hides.
     */
    override fun localLifeSecSkillList(data: ArrayList<LocalLifeSecDataEntity>?) {
        if (data.isNullOrEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.clLayout).setVisibility(View.GONE)
            return
        }
        requireView().findViewById<ConstraintLayout>(R.id.clLayout).setVisibility(View.VISIBLE)
        requireView().findViewById<LocalAdverView>(R.id.viewFlipper).setGap(5000)
        val adverAdapter = LocalAdverAdapter(data, mActivity)
        requireView().findViewById<LocalAdverView>(R.id.viewFlipper).setAdapter(adverAdapter)
        requireView().findViewById<LocalAdverView>(R.id.viewFlipper).startFlipping()
    }

    /**
     * An empty result hides the goods row, and non-empty data replaces the adapter contents.
     */
    override fun localLifeTakeAwayList(data: ArrayList<LocalLifeSecItemEntity>?, nextParams: String?) {
        if (data.isNullOrEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.clGoods)?.setVisibility(View.GONE)
            return
        }
        requireView().findViewById<ConstraintLayout>(R.id.clGoods)?.setVisibility(View.VISIBLE)
        goodsAdapter.setNewData(data)
    }

    override fun localLifeNearby(data: ArrayList<LocalLifeNearbyEntity>?) {

    }

    /**
     * The district name is shown first. If no city name arrives, the default city replaces it. In
     * that case lat, lng and the param coordinates keep their old values, so search stays blocked.
     */
    override fun onLocationChanged(location: NimLocation?) {
        isLocation = true
        requireView().findViewById<TextView>(R.id.tvArea)?.text = location?.districtName
        if (location?.cityName.isNullOrEmpty()) {
            cityName = "北京市"
            param.cat0Id = "226"
            param.cityName = cityName
            requireView().findViewById<TextView?>(R.id.tvArea)?.text = cityName
        } else {
            // With a city name present, location is non-null, so these strings hold real
            // coordinates.
            lat = location?.latitude.toString()
            lng = location?.longitude.toString()
            cityName = location?.cityName
            cityCurrentName = location?.cityName
            param.cat0Id = "226"
            param.cityName = location?.cityName
            param.lat = lat
            param.lng = lng
        }
        // Both branches fetch sale data for the city and rebuild the pager, so the tabs carry the
        // updated param.
        mPresenter.getLocalLifeSecSkillInfo(cityName)
        setViewPagerData()
    }

    /**
     * Requests fine location without sending the user to system settings. Success starts a
     * one-shot location request, whose onLocationChanged builds the pager. Denial shows the
     * default city and builds the pager at once with whatever param holds.
     */
    private fun locaionPremission() {
        val builder = PermissionHelper.Builder().fragment(this).neesShowSetting(false)
        builder.permissions(arrayListOf(
                PermissionRequestEntity.creatPermissionItem("${BaseApp.getInstance().getString(R.string.app_name)}需要获取您的位置定位权限", "${BaseApp.getInstance().getString(R.string.app_name)}需要您的定位权限用来获取您附近的商户、美食、优惠等信息",
                        "android.permission.ACCESS_FINE_LOCATION")))
                .listener(object : PermissionHelper.PermissionResultListener {
                    override fun onSuccess() {
                        isLocationAuth = true
                        // A new manager replaces any earlier one. Only the newest is stopped in
                        // onPause and onDestroy.
                        locationManager = NimLocationManager(this@LocalLifeFragment.requireActivity(), this@LocalLifeFragment)
                        locationManager?.requestOne()
                    }

                    override fun onError(msg: String) {
                        isLocationAuth = false
                        requireView().findViewById<TextView?>(R.id.tvArea)?.text = "北京市"
                        setViewPagerData()
                    }

                })
                .builder()
                .show()
    }

    /**
     * Posts LOCAL_LIFE_DATA with null data, which the refresh listener uses to signal a reload to
     * subscribers of that event.
     */
    fun getData() {
         RxBus.getInstance().post(RxBusEvent(EventConfig.LOCAL_LIFE_DATA, null))
    }

    /**
     * Subscribes on the main thread to every RxBusEvent, and AutoDispose ends the subscription at
     * ON_DESTROY. Three codes are handled here: collapse the app bar, apply a chosen city, and
     * refetch sale data.
     */
    fun registerEvents() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<RxBusEvent<out Any?>> {
                    override fun accept(t: RxBusEvent<out Any?>) {
                        if (t.code == EventConfig.LOCAL_LIFE_POPUP) {
                            requireView().findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(false, false)
                        } else if (t.code == EventConfig.LOCAL_LIFE_CITY_LOCATION) {
                            // A city event whose data is not a LocalLifeListParam is ignored.
                            val param2 = (t.data as? LocalLifeListParam)
                            if (param2 != null) {
                                cityName = param2.cityName
                                param.cityName = param2.cityName
                                // Null coordinates in the event keep the current lat and lng, and
                                // these start as the default coordinates.
                                param.lat = param2.lat ?: lat
                                param.lng = param2.lng ?: lng
                                mPresenter.getLocalLifeSecSkillInfo(cityName)
                                // The label prefers disCityName and falls back to the city name
                                // when it is null or empty.
                                requireView().findViewById<TextView?>(R.id.tvArea)?.text = if (param2.disCityName.isNullOrEmpty()) cityName else param2.disCityName
                                // After a location fix, the updated param is posted as
                                // LOCAL_LIFE_DATA. This happens when the host is a
                                // LocalLifeActivity, or when no LocalLifeActivity exists. Without
                                // a fix, the pager is rebuilt from param instead.
                                if (isLocation) {
                                    if (context is LocalLifeActivity) {
                                        RxBus.getInstance().post(RxBusEvent(EventConfig.LOCAL_LIFE_DATA, param))
                                    } else if (!ActivityModel.getInstance().isActivityExist(LocalLifeActivity::class.java)) {
                                        RxBus.getInstance().post(RxBusEvent(EventConfig.LOCAL_LIFE_DATA, param))
                                    }
                                } else {
                                    requireView().findViewById<TextView?>(R.id.tvArea)?.text = cityName
                                    param.cat0Id = "226"
                                    setViewPagerData()
                                }
                            }
                        } else if (t.code == EventConfig.LOCAL_LIFE_SEC_DATA) {
                            mPresenter.getLocalLifeSecSkillInfo(cityName)
                        }

                    }
                })
    }

    /**
     * Replaces the pager adapter with three new fragments, two takeaway lists of types 1 and 2 and
     * one shop list. Each gets a JSON snapshot of param taken at this call. Swiping is off, so
     * pages change only through the title list, and an offscreen limit of 3 keeps all of them
     * alive.
     */
    fun setViewPagerData() {
        titleAdapter.setNewData(titleList)
        mFragments.clear()
        mFragments.add(LocalLifeTakeAwayFragment.newInstance("1", Gson().toJson(param)))
        mFragments.add(LocalLifeTakeAwayFragment.newInstance("2", Gson().toJson(param)))
        mFragments.add(LocalLifeShopFragment.newInstance(Gson().toJson(param)))
        requireView().findViewById<NoScrollViewPager?>(R.id.mViewpager)?.setNoScroll(true)
        requireView().findViewById<NoScrollViewPager?>(R.id.mViewpager)?.offscreenPageLimit = 3
        requireView().findViewById<NoScrollViewPager?>(R.id.mViewpager)?.adapter = FmPagerAdapter(mFragments, childFragmentManager)
    }

    /**
     * Refetches sale data on every resume while a city name is set. The ad helper runs only for a
     * logged-in user.
     */
    override fun onResume() {
        super.onResume()
        if (!cityName.isNullOrEmpty()) {
            mPresenter.getLocalLifeSecSkillInfo(cityName)
        }
        val instance = LoginInfo.getInstance()
        if (!instance.isLogin) {
            return
        }
        GoodsAdHelper.getInstance().checkLoginThenRun(requireActivity(), true, true, true, {}, {})
    }

    /**
     * Stops location updates while the fragment is not in the foreground. onResume does not
     * restart them.
     */
    override fun onPause() {
        super.onPause()
        locationManager?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (locationManager != null) {
            locationManager?.stop()
        }
    }
}
