/*
 * Shows a paged list of the user's cash coupons for one tab, chosen by the "current" argument, and
 * sends taps on items to detail, sell or use screens. onCreate turns the tab index into a type1
 * filter. getData passes type1, the event-supplied type2 and a flag derived from current to the
 * presenter, whose results come back through onDataSuccess into the base list. Tab 0 loads in
 * initView, and other tabs load when they become visible, with isLoad stopping repeat loads. An
 * RxBus subscription, kept until ON_DESTROY, reloads on filter changes and removes sold coupons.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.util.Log
import android.view.View
import app.fee.PriceUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.CashCouponCenterMyContract
import com.app.mall.entity.CashCouponNumEntity
import com.app.mall.presenter.CashCouponCenterMyPresenter
import com.app.mall.ui.adapter.CashCouponMyAdapter
import com.app.mall.ui.dialog.CashCouponDialogFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.common.entity.UserCopItemEntity
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.LocalStringUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * Des:我的模块
 */
class CashCouponCenterMyListFragment :
    BaseListFragment<UserCopItemEntity, CashCouponCenterMyPresenter>(), CashCouponCenterMyContract.View {
    /**
     * Tab index from the arguments. Tab 0 fetches in initView, and tab 1 makes the last getList
     * argument "1" instead of "0".
     */
    private var current = 0
    /**
     * Set when a page arrives and cleared by a CASH_COUPON_LIST event, so that setUserVisibleHint
     * can fetch again.
     */
    private var isLoad = false
    private var isVisibleToUser = false
    private var type1: String? = null
    private var type2: String? = null
    private val adapters: CashCouponMyAdapter by lazy { CashCouponMyAdapter() }


    /**
     * Posts CASH_COUPON_SELL_LIST_NUM only on the first page. For example, with current 1 and
     * pageIndex 1 this posts the event and calls getList(1, type2, null, "1").
     */
    override fun getData() {
        if (pageIndex == 1) {
            RxBus.getInstance().post(RxBusEvent(EventConfig.CASH_COUPON_SELL_LIST_NUM, ""))
        }
        mPresenter!!.getList(pageIndex, type2, type1, if (current == 1) "1" else "0")
    }

    override fun createPresenter(): CashCouponCenterMyPresenter {
        return CashCouponCenterMyPresenter()
    }

    override fun getAdapter(): CashCouponMyAdapter {
        return adapters
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_list
    }

    /**
     * Returning false leaves the first fetch to initView and setUserVisibleHint.
     */
    override fun firstLoad(): Boolean {
        return false //以何种方式加载数据
    }

    /**
     * The RxBus subscription is made here on every view initialisation. Only tab 0 fetches at
     * once; other tabs wait until they become visible.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        registerEvents()
        if (current == 0) {
            getData()
        }
    }


    override fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val it = baseQuickAdapter?.getItem(position) as? UserCopItemEntity
        it?.run {
            // A missing, unparsable or non-positive useCondition gives "0". Any other value is
            // converted by moneyFenToyuanWOP and passed to the dialog.
            val getNum = if ((useCondition?.toDoubleOrNull() ?: 0.0) <= 0) "0" else LocalStringUtils.moneyFenToyuanWOP(useCondition)
            when (view?.id) {
                R.id.tvSell -> {//出售
                    ARouter.getInstance().build("/mall/CashCouponSellActivity")
                        .withString("id", id.toString())
                        .withString("couponTaskId", id.toString())
                        .navigation()
                }
                R.id.tvUse -> {//使用
                    // Scope types 1 and 2 open a goods/shop list keyed by couponTaskId. Every
                    // other type opens CashCouponDialogFragment instead.
                    when (useScopeType) {
                        1,
                        2 -> {
                            ARouter.getInstance().build("/mine/UserCopGoodsShopListActivity")
                                .withString("copId_key", couponTaskId.toString())
                                .navigation()
                        }
                        else -> {
                            // A platform of "0", null or empty opens the dialog in mode "0" with
                            // no platform data.
                            if (platform != "0" && !platform.isNullOrEmpty()) {
                                // A comma list keeps only the entries also returned by
                                // getSupportedPlatforms, in supported order. For example,
                                // supported "a,b,c" and platform "c,a" give [a, c], and a platform
                                // listed twice is added twice.
                                if (platform?.contains(",") == true) {
                                    val list = arrayListOf<PriceUtils.Platform>()
                                    val s = PriceUtils.getSupportedPlatforms()
                                    s?.split(",")?.forEach { item ->
                                        platform?.split(",")?.forEach {
                                            if (item == it) {
                                                list.add(PriceUtils.parsePlatform(it))
                                            }
                                        }
                                    }
                                    CashCouponDialogFragment.newInstance(childFragmentManager, "1", getNum).setData(list)
                                } else {
                                    // A single platform is parsed directly and shown in mode "2"
                                    // without checking it against the supported list.
                                    val it1 = PriceUtils.parsePlatform(platform)
                                    CashCouponDialogFragment.newInstance(childFragmentManager, "2", getNum).setData(it1)
                                }
                            } else {
                                CashCouponDialogFragment.newInstance(childFragmentManager, "0", getNum)
                            }
                        }
                    }


                }
                else -> {}
            }
        }
    }

    /**
     * Tapping the row itself opens the coupon detail screen by id.
     */
    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val it = baseQuickAdapter?.getItem(position) as? UserCopItemEntity
        it?.run {
            ///现金卷详情
            ARouter.getInstance().build("/mall/CashCouponDetailActivity")
                .withString("id", id.toString())
                .navigation()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(current: Int): CashCouponCenterMyListFragment {
            // The tab index goes into the arguments because onCreate reads it from there.
            val args = Bundle()
            args.putInt("current", current)
            val fragment = CashCouponCenterMyListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        current = arguments?.getInt("current") ?: 0
        // Tabs 0 and 1 have no type1 filter, while tabs 2, 3 and 4 map to "3", "1" and "2". Any
        // other index leaves type1 null.
        when (current) {
            0, 1 -> {
                type1 = null
            }
            2 -> {
                type1 = "3"
            }
            3 -> {
                type1 = "1"
            }
            4 -> {
                type1 = "2"
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDataSuccess(list: List<UserCopItemEntity>?) {
        isLoad = true
        // pageIndex is read before doSucNew runs, so the scroll-to-top check uses the page that
        // was just requested.
        val firstPage = pageIndex == 1
        doSucNew(list)
        if (firstPage) {
            rvList?.scrollToPosition(0)
        }
    }

    override fun getCashCouponNumEntity(data: CashCouponNumEntity?) {}

    /**
     * Events are handled on the main thread, and the subscription is disposed at ON_DESTROY.
     */
    fun registerEvents() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<RxBusEvent<*>> {

                    override fun accept(rxBusEvent: RxBusEvent<*>) {
                        when (rxBusEvent.code) {
                            EventConfig.CASH_COUPON_LIST -> {
                                // Paging is reset first, but a fetch happens only when data1's
                                // string differs from type2. A repeated filter therefore does not
                                // refetch, and a null data1 becomes "null".
                                isLoad = false
                                pageIndex = 1
                                isPullFreshOrLoadMore = false
                                if (this@CashCouponCenterMyListFragment.type2 != rxBusEvent.data1.toString()) {
                                    this@CashCouponCenterMyListFragment.type2 = rxBusEvent.data1.toString()
                                    getData()
                                }
                            }
                            EventConfig.CASH_COUPON_SELL_LIST -> {
                                // data must be a String or the cast throws. When several rows
                                // match, the last one is removed, and the count event is posted
                                // even when no row matched.
                                val n_id = rxBusEvent.data as String
                                var index = -1
                                adapter.data.forEachIndexed { i, it ->
                                    if (n_id == it.id.toString()) {
                                        index = i
                                    }
                                }
                                if (index >= 0) {
                                    adapter.remove(index)
                                }
                                RxBus.getInstance().post(RxBusEvent(EventConfig.CASH_COUPON_SELL_LIST_NUM, ""))
                            }
                        }
                    }
                })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        // Fetches on becoming visible only when a context exists and no page has arrived since the
        // last reset.
        if (isVisibleToUser && context != null && !isLoad) {
            getData()
        }
        Log.e("isVisibleToUser", isVisibleToUser.toString() + "-")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
