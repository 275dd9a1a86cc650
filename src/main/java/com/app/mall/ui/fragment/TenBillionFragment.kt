/*
 * Shows one promotion activity: a header with the red-packet amount, an expiry line or countdown,
 * and a tab strip of goods categories over a ViewPager of TenBillionListFragment pages.
 * TenBillionListPresenter loads data and calls back into the view methods here.
 * getTenBillionActivity stores the activity's times, status, qualification and money in fields
 * that getTenBillionGoodsCateList later passes to each page, so the activity callback has to
 * arrive before the category list for pages to receive those values. Loads start from onResume,
 * onHiddenChanged and an RxBus event. The share button opens a target picker that sends the
 * activity to external apps, to chat, or to the clipboard.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.app.mall.R
import com.app.mall.contract.TenBillionContract
import com.app.mall.entity.TenBillionActivityEntity
import com.app.mall.entity.TenBillionRedEntity
import com.app.mall.presenter.TenBillionListPresenter
import com.app.mall.ui.TenBillionListActivity
import com.app.mall.ui.adapter.TenBillionCateListAdapter
import com.app.mall.ui.dialog.InviteLifeDetailFragment
import com.app.mall.ui.dialog.TenBillionDialogFragment
import com.app.mall.ui.dialog.TenBillionRedDialogFragment
import com.frame.common.entity.LoginInfo
import com.frame.common.model.ShareManager
import com.frame.common.ui.WebviewLoadRichctivity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.ColorUtils
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.setFastClickInterceptListener
import com.frame.core.widget.CenterLayoutManager
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_ten_billion_list.*

import kotlin.math.abs

import richtext.common.log.ShareTarget

class TenBillionFragment : BaseFragment<TenBillionListPresenter>(), TenBillionContract.View {
    companion object {
        /**
         * Both arguments go into the Bundle that onCreate reads back. A null showBac is stored as
         * false, so the back button stays hidden unless true is passed explicitly.
         */
        fun newInstance(id: String?, showBac: Boolean? = false): TenBillionFragment {
            val fragment = TenBillionFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putBoolean("showBac", showBac ?: false)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): TenBillionListPresenter {
        return TenBillionListPresenter()
    }

    private val adapters: TenBillionCateListAdapter by lazy { TenBillionCateListAdapter() }
    /**
     * Holds one page per category and is rebuilt whole on each category callback. The ViewPager
     * adapter is built over this list.
     */
    private var mFragments: ArrayList<Fragment> = ArrayList()
    var id: String? = null
    private var endTime: String? = null

    private var startTime: String? = null
    var taskDesc: String? = null
    var taskDescColour: String? = null
    private var redmoney: String? = null
    /**
     * Copied from the activity entity. The value 1 enables the red-packet popup and the
     * LOCAL_TEN_BILLION event, and it is passed on to every page.
     */
    private var qualified: Int = 0
    private var centerLayoutManager: CenterLayoutManager? = null
    var showBac: Boolean? = false
    /**
     * Activity status from the server. Status 1 allows the popup, 2 shows the not-started state,
     * and 4 shows the ended state.
     */
    private var status: Int = 0
    /**
     * Null until the first activity callback. onResume, onHiddenChanged and the share button all
     * check it to tell a first load from a refresh.
     */
    private var entity: TenBillionActivityEntity? = null

    override fun getFragmentLayoutId(): Int = R.layout.fragment_ten_billion_list

    /**
     * A null or empty list leaves the current pages untouched. Any other list replaces all pages
     * and resets the selection to the first tab.
     */
    override fun getTenBillionGoodsCateList(data: ArrayList<TenBillionListEntity>?) {
        if (data != null && data.isNotEmpty()) {
            if (mFragments.isNotEmpty()) {
                mFragments.clear()
            }
            mViewpager?.removeAllViews()
            // Only the size-1 case reaches this branch, because empty lists are filtered out
            // above. With one category the tab strip is hidden.
            if (data.size <= 1) {
                rvListTitle?.visibility = View.GONE
            } else {
                rvListTitle?.visibility = View.VISIBLE
            }
            adapters.setNewData(data)
            // Each page receives a snapshot of the fields as they stand now. A later
            // getTenBillionActivity call does not update pages that already exist.
            data.forEachIndexed { index, _ ->
                mFragments.add(
                    TenBillionListFragment.newInstance(
                        data[index].cid,
                        endTime,
                        redmoney,
                        id,
                        status,
                        startTime,
                        qualified,
                        index
                    )
                )
            }
            // Setting the limit to the page count keeps every category page alive. With 5
            // categories, all 5 fragments stay attached instead of being recreated while the user
            // swipes.
            mViewpager?.offscreenPageLimit = data.size
            mViewpager?.adapter = FmPagerAdapter(mFragments, childFragmentManager)
            mViewpager?.currentItem = 0
            // Keeps the tab highlight and the strip scroll position in step with the pager, which
            // was just set to page 0. The page-change listener handles the same work for later
            // swipes.
            adapters.setCurrent(0)
            centerLayoutManager?.scrollToPosition(0)
        }
    }

    override fun getTenBillionList(list: MutableList<TenBillionListEntity>?) {
    }

    /**
     * A null entity is ignored. Otherwise fields are filled first, because setData below reads
     * subsidyType and endTime from the fields.
     */
    override fun getTenBillionActivity(entity: TenBillionActivityEntity?) {
        if (entity != null) {
            this@TenBillionFragment.entity = entity
            endTime = entity.endTime
            startTime = entity.startTime
            taskDesc = entity.taskDesc
            taskDescColour = entity.taskDescColour
            // subsidyType must be assigned before setData runs, since setData picks between the
            // countdown and the plain date from this field.
            subsidyType = entity.subsidyType
            qualified = entity.qualified
            redmoney = LocalStringUtils.moneyFenToyuan(entity.redPack?.redMoney)
            status = entity.status

            if (entity.qualified == 1) {
                // Other listeners on RxBus receive the whole activity entity, but only for
                // qualified users.
                RxBus.getInstance().post(RxBusEvent(EventConfig.LOCAL_TEN_BILLION, entity))
            }
            if (entity.redPack != null) {
                // A packet not yet shown (isPop 0) for a qualified user in an active activity is
                // reported to the presenter. The popup is then queued for the next time the main
                // thread's queue goes idle, so it opens after the current layout work finishes.
                if (entity.redPack!!.isPop == 0 && entity.qualified == 1 && entity.status == 1) {
                    mPresenter.getTenBillionGoodsActivityRedRest(entity.redPack!!.id.toString())
                    Looper.myQueue()
                        .addIdleHandler(
                            MyIdleOnce(this, LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(entity.redPack!!.redMoney)))
                        )
                }
                // Fills the header from the red packet. The status branches below can then
                // overwrite that text and the countdown for not-started or ended activities.
                setData(entity.redPack!!, entity.endTime)
            }
            // Status 4 shows the end dialog and zeroes the header. Status 2 shows a dialog with a
            // not-started message plus the start time, and it hides the amount and countdown. Any
            // other status clears the header to the empty state when the user is not qualified.
            if (entity.status == 4) {
                TenBillionDialogFragment.newInstance(
                    childFragmentManager,
                    0
                )
                setEndData(entity)
            } else if (entity.status == 2) {
                val s = "活动尚未开始" + "\n" + "开始时间:" + startTime
                TenBillionDialogFragment.newInstance(
                    childFragmentManager,
                    0,
                    s
                )
                gmtMoney.text = "???"
                cutDown.visibility = View.GONE
                tv_end_date.text = "${startTime}后开始"
            } else {
                if (entity.qualified != 1) {
                    setData(null)
                }
            }
            if (entity.img.isNullOrEmpty().not()) {
                GlideImageUtil.loadCenterCropImages(
                    requireContext(),
                    entity.img,
                    iv1,
                    R.mipmap.icon_ten_billion_list_bac
                )
            }
            if (entity.colour.isNullOrEmpty().not()) {
                // The pager and app bar share the activity's colour. When colour is null or empty,
                // the layout's own backgrounds remain.
                mViewpager.setBackgroundColor(ColorUtils.parseStringColor(entity.colour))
                appBarLayout.setBackgroundColor(ColorUtils.parseStringColor(entity.colour))
            }
        }
    }

    /**
     * Handles a red packet fetched separately. It runs the same report, idle-popup and header
     * steps as the first-load branch, but without the isPop, qualified and status checks.
     */
    override fun getTenBillionActivityRed(entity: TenBillionRedEntity?) {
        if (entity != null) {
            mPresenter.getTenBillionGoodsActivityRedRest(entity.id.toString())
            redmoney = LocalStringUtils.moneyFenToyuan(entity.redMoney)
            Looper.myQueue()
                .addIdleHandler(
                    MyIdleOnce(this, LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(entity.redMoney)))
                )
            setData(entity, endTime)
        }
    }

    /**
     * Replaces the long share URL set in initView. Until this arrives, doShare uses the long URL.
     */
    override fun getShortLink(url: String?) {
        this.url = url
    }

    /**
     * Switches the header to the empty state: no amount and no countdown.
     */
    override fun getActivityDeleted() {
        setData(null)
    }

    /**
     * registerEvents is called here so the event subscription exists before any view callback
     * fires.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        registerEvents()
        //图片高度设置
        val layoutParams: ViewGroup.LayoutParams? = iv1?.layoutParams
        val width = ScreenUtil(mContext).getScreenSize("width")
        // Keeps the banner at a 375:240 ratio of the screen width. For example, a 1080 px width
        // gives 1080*240/375 = 691 px after integer division.
        val height = width * 240 / 375
        layoutParams?.width = width
        layoutParams?.height = height
        iv1?.layoutParams = layoutParams
        url = ConstUrlHelper.getTenBillionShareH5(id)
        mPresenter.getShortLink(url)
        centerLayoutManager = CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvListTitle.layoutManager = centerLayoutManager
        rvListTitle.adapter = adapters

        // A tab tap only moves the pager. The page-change listener then updates the highlight and
        // scroll, so both swipes and taps follow one path.
        adapters.setOnItemClickListener { adapter, view, position ->
            mViewpager.currentItem = position
        }
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                adapters.setCurrent(position)
                // CenterLayoutManager scrolls so the selected tab moves toward the middle of the
                // strip.
                centerLayoutManager?.smoothScrollToPosition(rvListTitle, RecyclerView.State(), position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Fades the title bar in as the app bar collapses and reaches full opacity after 200 dp of
        // scroll. The alpha is 255 * |offset| / dp2px(200). The isAdded check guards
        // requireContext, which throws once the fragment is detached.
        appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (!isAdded) return@addOnOffsetChangedListener
            if (abs(verticalOffset) >= DisplayUtils.dp2px(requireContext(), 200)) {
                lly_title_bg_scroll?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.c_ed1000))
            } else {
                // Example: an offset of -100 px with 200 dp = 400 px gives alpha 63, hex 3f, so
                // the colour string is #3fED1000.
                var alpha = (255 * (abs(verticalOffset) * 1f / DisplayUtils.dp2px(requireContext(), 200))).toInt()
                if (alpha >= 255) {
                    alpha = 255
                }
                // toHexString returns a single digit below 16, so a 0 is prefixed to keep the
                // colour string in #AARRGGBB form. Alpha 10 becomes #0aED1000.
                if (alpha < 16) {
                    lly_title_bg_scroll?.setBackgroundColor(Color.parseColor("#0${Integer.toHexString(alpha)}ED1000"))
                } else {
                    if (alpha == 255) {
                        lly_title_bg_scroll?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.c_ed1000))
                    } else {
                        lly_title_bg_scroll?.setBackgroundColor(Color.parseColor("#${Integer.toHexString(alpha)}ED1000"))
                    }
                }
            }
        }

        // isToLogin returning false stops the click. Otherwise the history screen opens for this
        // activity id.
        tvRule.setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(requireContext())) {
                return@setOnClickListener
            }
            ARouter.getInstance()
                .build("/mall/TenBillionHistoryActivity")
                .withString("id", id)
                .navigation()
        }
        tvRules.setOnClickListener {
            // Fast repeated taps are dropped. A missing rule text shows a toast instead of opening
            // the web view.
            if (ClickUtils.isFastClick()) return@setOnClickListener
            if (taskDesc.isNullOrEmpty()) {
                showToast("暂无活动规则")
                return@setOnClickListener
            }
            WebviewLoadRichctivity.startAct(context!!, "淘礼金活动规则", taskDesc, taskDescColour)
        }
        tv_titles?.setFastClickInterceptListener {
            ARouter.getInstance()
                .build("/mall/TenBillionSearchActivity")
                .withInt("type", 1)
                .withString("activityId", id)
                .navigation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The arguments are read before the base onCreate so that id and showBac are already set
        // when the base class's onCreate runs.
        id = arguments?.getString("id")
        showBac = arguments?.getBoolean("showBac")
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Inside TenBillionListActivity, the fragment refreshes on every resume for a logged-in
        // user. Elsewhere it also requires isShow, so a hidden fragment skips the load. The second
        // argument is true only while no activity has loaded yet.
        if (context is TenBillionListActivity) {
            if (LoginInfo.getInstance().isLogin) {
                if (entity == null) {
                    mPresenter?.getTenBillionGoodsActivity(id, true)
                } else {
                    mPresenter?.getTenBillionGoodsActivity(id, false)
                }
            }
        } else {
            if (LoginInfo.getInstance().isLogin && isShow) {
                if (entity == null) {
                    mPresenter?.getTenBillionGoodsActivity(id, true)
                } else {
                    mPresenter?.getTenBillionGoodsActivity(id, false)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Unregisters the share manager before the base class tears down the view.
        ShareManager.getInstance(mContext)?.unRegister()
        super.onDestroyView()
    }


    /**
     * Holds the fragment and the formatted amount until the main thread's queue next goes idle.
     */
    class MyIdleOnce(val fragment: TenBillionFragment, val money: String?) : MessageQueue.IdleHandler {

        override fun queueIdle(): Boolean {
            // Returning false makes the MessageQueue remove this handler after one run, so each
            // queued popup appears once.
            fragment.showDialog(money)
            // Return false // 单次
            // Return true // 永久 除非手动删除 否则永远执行
            return false // 单次
        }
    }

    private fun showDialog(money: String?) {
        // Dialog content depends on subsidyType as it stands when the queue goes idle, not when
        // the handler was added.
        TenBillionRedDialogFragment.newInstance(childFragmentManager, money, subsidyType)
    }

    private var subsidyType: Int = 0
    private var url: String? = ""
    /**
     * Without a loaded entity or a URL, a failure toast is shown and no picker opens. Each target
     * reads entity and url when tapped, so a short link that arrives later is used.
     */
    private fun doShare() {
        if (entity == null || url.isNullOrEmpty()) {
            ToastUtil.showShortToast(requireContext(), "分享失败")
            return
        }
        InviteLifeDetailFragment
            .newInstance(childFragmentManager, 9)
            .setOnSuccessClickListener(object : InviteLifeDetailFragment.OnSuccessClickListener {
                override fun OnClick(type: ShareTarget) {
                    when (type) {
                        ShareTarget.QQ -> {
                            // An outsideIcon containing http: or https: is used as is. Any other
                            // value is prefixed with the stored QI_NIU_YUN_TOKEN preference
                            // string. If outsideIcon is null, plus appends the text null.
                            val icon: String = if (entity?.outsideIcon?.contains("http:") == true || entity?.outsideIcon?.contains("https:") == true) {
                                entity?.outsideIcon ?: ""
                            } else
                                (SPUtils.get("QI_NIU_YUN_TOKEN", "") as String)
                                    .plus(entity?.outsideIcon)
                            ShareManager.getInstance(requireActivity())?.shareQQ(
                                entity?.outsideTitle ?: "",
                                url ?: "",
                                entity?.outsideContent
                                    ?: "", icon
                            )
                        }
                        ShareTarget.WE_CHAT -> {
                            val icon: String = if (entity?.outsideIcon?.contains("http:") == true || entity?.outsideIcon?.contains("https:") == true) {
                                entity?.outsideIcon ?: ""
                            } else
                                (SPUtils.get("QI_NIU_YUN_TOKEN", "") as String)
                                    .plus(entity?.outsideIcon)
                            // The WE_CHAT and WE_CIR branches make the same shareWx call and
                            // differ only in the final argument, 0 or 1.
                            ShareManager.getInstance(requireActivity())?.shareWx(
                                entity?.outsideTitle ?: "",
                                url ?: "",
                                entity?.outsideContent ?: "",
                                icon,
                                0
                            )
                        }
                        ShareTarget.WE_CIR -> {
                            val icon: String = if (entity?.outsideIcon?.contains("http:") == true || entity?.outsideIcon?.contains("https:") == true) {
                                entity?.outsideIcon ?: ""
                            } else
                                (SPUtils.get("QI_NIU_YUN_TOKEN", "") as String)
                                    .plus(entity?.outsideIcon)
                            ShareManager.getInstance(requireActivity())?.shareWx(
                                entity?.outsideTitle ?: "",
                                url ?: "",
                                entity?.outsideContent
                                    ?: "", icon, 1
                            )
                        }
                        ShareTarget.INNER_GROUP -> {
                            // The group and friend branches build the same chat card: message type
                            // 7 with the activity's inner slogan and image. The JSON content
                            // carries activityType 5, the activity id and the sender's user id.
                            // Only the router call differs.
                            val nimEntity = NimEntity()
                            val collectEntity = CollectEntity()
                            collectEntity.msgType = 7
                            collectEntity.sendMessageTip = entity?.interiorSlogan
                            collectEntity.icon = entity?.interiorImg ?: ""
                            val collectJson = JSONObject()
                            collectJson["activityType"] = "5"
                            collectJson["activityid"] = entity?.id.toString()
                            collectJson["fromUser"] = BaseInfo.getInstance().userInfo.userId
                            collectJson["icon"] = entity?.interiorImg
                            collectJson["title"] = entity?.interiorSlogan
                            collectEntity.content = collectJson.toString()
                            nimEntity.collectEntity = collectEntity
                            RouterManager.Chat.routerToShareForGroup(requireActivity(), 7, false, nimEntity)
                        }
                        ShareTarget.INNER_FRIEND -> {
                            val nimEntity = NimEntity()
                            val collectEntity = CollectEntity()
                            collectEntity.msgType = 7
                            collectEntity.sendMessageTip = entity?.interiorSlogan
                            collectEntity.icon = entity?.interiorImg ?: ""
                            val collectJson = JSONObject()
                            collectJson["activityType"] = "5"
                            collectJson["activityid"] = entity?.id.toString()
                            collectJson["fromUser"] = BaseInfo.getInstance().userInfo.userId
                            collectJson["icon"] = entity?.interiorImg
                            collectJson["title"] = entity?.interiorSlogan
                            collectEntity.content = collectJson.toString()
                            nimEntity.collectEntity = collectEntity
                            RouterManager.Chat.routerToShareForFriend(requireActivity(), 7, false, nimEntity)
                        }
                        ShareTarget.PORT_LOCAL_SHARE_LINK -> {
                            // Copies the current URL, which is the short link if one has arrived
                            // and the long H5 URL otherwise.
                            LocalStringUtils.copyText(requireActivity(), url)
                            showToast("复制成功")
                        }
                        else -> {
                        }
                    }

                }
            })
    }

    private fun initData() {
        // A showBac of null counts as false.
        iv_back.visibility = if (showBac == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        tvShare.setOnClickListener {
            // The share button does nothing until the first activity callback has stored an
            // entity.
            if (entity != null ) {
                doShare()
            }
        }
    }

    /**
     * Ended state: the amount is zeroed, the end time is followed by an expiry suffix, and the
     * countdown is hidden and started at 0.
     */
    fun setEndData(entity: TenBillionActivityEntity?) {
        if (entity != null) {
            tvNo.visibility = View.GONE
            gmtMoney.text = "0"
            tv_end_date.text = "${entity.endTime}失效"
            cutDown.visibility = View.GONE
            cutDown.startCutDown(0)
        }
    }

    /**
     * The endTimes parameter is not read. The expiry text and countdown both use the endTime field
     * set by getTenBillionActivity. A null entity hides the amount label and the date line and
     * shows the no-packet view.
     */
    fun setData(entity: TenBillionRedEntity?, endTimes: String? = null) {
        if (entity == null) {
            tvNo.visibility = View.VISIBLE
            tv1.visibility = View.INVISIBLE
            tv_end_date.visibility = View.GONE
            gmtMoney.text = "0"
            tv_end_date.text = "${endTime}失效"
            cutDown.visibility = View.GONE
            cutDown.startCutDown(0)
        } else {
            tvNo.visibility = View.GONE
            tv1.visibility = View.VISIBLE
            // redMoney is converted from fen to yuan and then formatted by getOnePointsMoney
            // before display.
            gmtMoney.text = LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(entity.redMoney))
            // subsidyType 1 shows a live countdown to endTime with a seconds field appended. A
            // non-positive result starts the countdown at 0. Other subsidy types show the end time
            // as plain text.
            if (subsidyType == 1) {
                cutDown.visibility = View.VISIBLE
                tv_end_date.text = "后失效"
                if (DateUtils.nowToTomorrowSec(endTime + ":00") > 0) {
                    cutDown.startCutDown(DateUtils.nowToTomorrowSec(endTime + ":00"), 3)
                } else {
                    cutDown.startCutDown(0L)
                }
            } else {
                tv_end_date.visibility = View.VISIBLE
                cutDown.visibility = View.GONE
                tv_end_date.text = "${endTime}后失效"
            }
        }
    }

    private var eventDisposable: Disposable? = null

    /**
     * Disposing the previous subscription first keeps repeat calls from stacking duplicate
     * listeners. AutoDispose also ends the subscription at this fragment's ON_DESTROY.
     */
    fun registerEvents() {
        eventDisposable?.dispose()
        eventDisposable = RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(this@TenBillionFragment, Lifecycle.Event.ON_DESTROY)
                )
            )
            .subscribe(Consumer { event ->
                when (event?.code) {
                    // A LOCAL_TEN_BILLION_CUT event forces a full reload with true as the second
                    // argument. All other event codes are ignored.
                    EventConfig.LOCAL_TEN_BILLION_CUT -> mPresenter.getTenBillionGoodsActivity(id, true)
                    else -> {
                    }
                }
            })
    }

    /**
     * Starts as true, so the first onResume of a fragment that was never hidden loads data.
     * onHiddenChanged keeps it current after that.
     */
    private var isShow: Boolean = true

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment again reloads only when no activity has loaded yet. Otherwise the
        // next onResume performs the refresh.
        isShow = !hidden
        if (hidden.not() && entity == null) {
            mPresenter?.getTenBillionGoodsActivity(id, true)
        }
    }
}
