/*
 * Shows one page of seckill entries inside a set of sibling pages, and loads it in pages through
 * LocalLifePresenter. onCreate reads the query parameters, showId, the page's index and its
 * started flag from the arguments. Results come back through localLifeList and go to doSucNew. The
 * page at index 0 loads in initView; the other pages load the first time setUserVisibleHint
 * reports them visible. An RxBus subscription keeps isStart current for the matching index, and
 * itemClick checks that flag before it opens the first deal's coupon page or mini-program.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.util.Log
import android.view.View
import app.goods.ad.GoodsAdHelper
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
import com.app.mall.ui.adapter.LocalLifeItemSecAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.ToActivityUtils
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class LocalLifeSecListFragment : BaseListFragment<LocalLifeSecEntity, LocalLifePresenter>(),
    LocalLifeContract.View {

    /**
     * Parsed in onCreate from the JSON held under "isOrigin"; while it is null, getData sends no
     * request, so the list stays empty.
     */
    private var localLifeListParam: LocalLifeListParam? = null
    private var showId: String? = null
    /**
     * Starts from the "isStart" argument and can change later through the LOCAL_LIFE_SEC_STATUS
     * event; itemClick only opens a deal while it is true.
     */
    private var isStart: Boolean = false

    /**
     * Set once the first response arrives, which stops setUserVisibleHint from requesting again;
     * nothing in this class sets it back to false.
     */
    private var isLoad = false

    private var isVisibleToUser = false

    /**
     * Position of this page among its siblings: 0 loads at once in initView, and RxBus events only
     * apply when their data1 equals it.
     */
    private var index = 0

    override fun getData() {
        if (localLifeListParam != null) {
            // Writes the current pageIndex into the shared param as a string before reading it
            // back, so the request carries the same page, for example 2 becomes "2".
            localLifeListParam?.pageIndex = pageIndex.toString()
            val cityName = localLifeListParam?.cityName
            val lat = localLifeListParam?.lat
            val lng = localLifeListParam?.lng
            val pageIndex = localLifeListParam?.pageIndex
            // The mobile value goes through a null-safe chain, so it is null when there is no user
            // info.
            mPresenter.getLocalLifeSecSkillInfoList(
                cityName,
                lat,
                lng,
                pageIndex,
                BaseInfo.getInstance()?.userInfo?.mobile,
                showId
            )
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_local_life_sec_list_layout
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        onClickListener()
        // Pages other than the first wait for setUserVisibleHint, so hidden pages send no request.
        if (index == 0) {
            getData()
        }
    }

    private fun onClickListener() {

    }

    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        // The click is dropped when isToLogin returns false.
        if (!LoginInfo.getInstance().isToLogin(requireActivity())) return
        if (!isStart) {
            ToastUtil.showShortToast(requireContext(), "宝贝还未开抢，请开抢后再来哦~ ")
        } else {
            // Safe cast: if the item is not a LocalLifeSecEntity, secEntity is null and the
            // success callback does nothing.
            val secEntity = baseQuickAdapter?.data?.get(i) as? LocalLifeSecEntity
            GoodsAdHelper.getInstance()
                .checkInviteAndRun(requireActivity(), false, true, false, false,
                    Consumer<Boolean> {
                        secEntity?.let {
                            // Only the first deal is used; if dealList is null or empty, both URLs
                            // are passed as null.
                            ToActivityUtils.goToMeiTuanOrMini(
                                requireContext(),
                                secEntity.seckillShopDealInfoVO?.dealList?.firstOrNull()?.couponPageUrl,
                                secEntity.seckillShopDealInfoVO?.dealList?.firstOrNull()?.miniProgramUrl
                            )
                        }
                    },
                    Consumer<Throwable> {
                        ToastUtil.showShortToast(
                            requireContext(), it.message
                        )
                    })
        }
    }

    override fun createPresenter(): LocalLifePresenter {
        return LocalLifePresenter()
    }

    override fun getAdapter(): LocalLifeItemSecAdapter {
        return LocalLifeItemSecAdapter()
    }

    override fun localLifeNav(data: ArrayList<LocalLifeNavEntity>?) {

    }

    override fun localLifeBanner(data: ArrayList<LocalLifeEntity>?) {

    }

    override fun localLifeSecSkill(data: ArrayList<LocalLifeEntity>?) {

    }

    override fun localLifeCapsule(data: ArrayList<LocalLifeEntity>?) {

    }

    override fun localLifeList(data: ArrayList<LocalLifeSecEntity>?) {
        isLoad = true
        doSucNew(data)
    }

    override fun localLifeSecSkillList(data: ArrayList<LocalLifeSecDataEntity>?) {

    }

    override fun localLifeNearby(datas: ArrayList<LocalLifeNearbyEntity>?) {

    }

    override fun localLifeTakeAwayList(
        data: ArrayList<LocalLifeSecItemEntity>?,
        nextParams: String?
    ) {

    }

    override fun getShortLink(shortLink: String?) {

    }

    override fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {

    }

    /**
     * Returns false; this page's loading is started from initView and setUserVisibleHint instead.
     */
    override fun firstLoad(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Missing arguments fall back to isStart false and index 0, and the param is parsed from a
        // null string.
        val data = arguments?.getString("isOrigin")
        showId = arguments?.getString("reportId")
        isStart = arguments?.getBoolean("isStart") ?: false
        index = arguments?.getInt("index") ?: 0
        localLifeListParam = GsonUtils.parseJSON(data, LocalLifeListParam::class.java)
        // The arguments are read before super.onCreate, and events are registered after it.
        super.onCreate(savedInstanceState)
        registerEvents()
    }

    fun registerEvents() {
        // Observed on the main thread and disposed at ON_DESTROY, so isStart is only written on
        // the UI thread while the fragment lives.
        RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this@LocalLifeSecListFragment,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe(Consumer<RxBusEvent<*>> { rxBusEvent ->
                // Updates the "started" state of the page with the matching index
                if (rxBusEvent.code == EventConfig.LOCAL_LIFE_SEC_STATUS) {
                    val data = rxBusEvent.data as? Boolean
                    val i = rxBusEvent.data1 as? Int
                    // Other pages ignore the event. For example, data=false with data1=2 sets
                    // isStart to false only on the page with index 2.
                    if (i != null && i == index) {
                        // If data is not a Boolean, the page is treated as started.
                        isStart = data ?: true
                    }
                }

            })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        // Needs context to be non-null, because this hint can arrive before the fragment is
        // attached; once isLoad is true, becoming visible again sends no request.
        if (isVisibleToUser && context != null && !isLoad) {
            getData()
        }
        Log.e("isVisibleToUser", "$isVisibleToUser-")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * content is the JSON read back into LocalLifeListParam; null isStart or index are stored
         * as false or 0.
         */
        @JvmStatic
        fun newInstance(
            content: String?,
            showId: String?,
            isStart: Boolean? = false,
            index: Int? = 0
        ): LocalLifeSecListFragment =
            LocalLifeSecListFragment().apply {
                arguments = Bundle().apply {
                    putString("isOrigin", content)
                    putString("reportId", showId)
                    putBoolean("isStart", isStart ?: false)
                    putInt("index", index ?: 0)
                }
            }
    }
}
