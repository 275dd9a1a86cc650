/*
 * Shows a paged list of take-away items for one category, fetched through the presenter and handed
 * to the base list adapter. onCreate reads the category id and a JSON location from the arguments
 * into a shared request object, and getData adds the paging cursor, category and page number
 * before asking the presenter, which answers through localLifeTakeAwayList with the items and the
 * next cursor. Loading follows visibility: a visible hint loads while isLoad is false, and bus
 * events reset paging and reload only when visible. Tapping an item needs login and an invite
 * check before its link opens.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.util.Log
import android.view.View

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
import com.app.mall.ui.adapter.LocalLifeTakeAwayAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.WebViewActivity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.ArrayList

import kotlin.jvm.JvmStatic

import app.goods.ad.GoodsAdHelper

class LocalLifeTakeAwayListFragment : BaseListFragment<LocalLifeSecItemEntity, LocalLifePresenter>(), LocalLifeContract.View {
    /**
     * Created in onCreate and then changed in place by getData and the event handlers; while it is
     * null, getData sends nothing.
     */
    private var localLifeListParam: LocalLifeListParam? = null
    private var catId: String? = null
    /**
     * Cursor returned with the last page, set to an empty string by every reset handler.
     */
    private var nextParams: String? = null
    private var nearbyDatas: ArrayList<LocalLifeNearbyEntity>? = arrayListOf()
    private var eventsDisposable: Disposable? = null
    override fun createPresenter(): LocalLifePresenter = LocalLifePresenter()

    override fun getData() {
        localLifeListParam?.run {
            // An empty cursor leaves pageResultKey as it was, which after a reset is the empty
            // string the handler wrote.
            if (!nextParams.isNullOrEmpty()) {
                pageResultKey = nextParams
            }
            // Only overwrites when catId has a value, so a missing argument keeps whatever
            // materialId already holds.
            if (!catId.isNullOrEmpty()) {
                materialId = catId
            }

            // Copies the base class page counter as text, so after a reset the request carries
            // "1".
            pageIndex = this@LocalLifeTakeAwayListFragment.pageIndex.toString()

            mPresenter.getLocalLifeTakeAwayList(localLifeListParam)
        }
    }

    override fun getFragmentLayoutId(): Int = R.layout.fragment_local_life_take_away_list_layout

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        registerEvents()
        onClickListener()
        // Only these two category ids load straight from initView; any other category waits for a
        // visible hint or a bus event.
        if ("43433" == catId || "43435" == catId) {
            getData()
        }

    }

    override fun getAdapter(): LocalLifeTakeAwayAdapter = LocalLifeTakeAwayAdapter()

    private fun onClickListener() {}


    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // When isToLogin returns false the tap is ignored.
        if (!LoginInfo.getInstance().isToLogin(requireActivity())) {
            return
        }
        // The as? cast gives null instead of throwing, and then the success callback opens
        // nothing.
        val item: LocalLifeSecItemEntity? = getmAdapter().data[position] as? LocalLifeSecItemEntity?
        isAuth = false
        GoodsAdHelper.getInstance().checkInviteAndRun(requireActivity(), true, true,
                true, false, Consumer {
            item?.let { data ->
                isAuth = true
                // A null url is passed as an empty string; the last Consumer opens the link in
                // WebViewActivity with the shop name as title.
                ToActivityUtils.goToTaoBao(requireActivity(), data.url ?: "", {},
                        Consumer<String> { WebViewActivity.create(context, data.usable_shop_name, data.url) })
            }
        }, Consumer {
            // The failure callback shows the error's message as a short toast.
            ToastUtil.showShortToast(requireContext(), it.message)

        })
    }

    override fun itemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun localLifeNearby(datas: java.util.ArrayList<LocalLifeNearbyEntity>?) {
        nearbyDatas = datas
    }

    override fun localLifeNav(data: java.util.ArrayList<LocalLifeNavEntity>?) {

    }

    override fun localLifeBanner(data: java.util.ArrayList<LocalLifeEntity>?) {

    }

    override fun localLifeSecSkill(data: java.util.ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeSecSkillList(data: java.util.ArrayList<LocalLifeSecDataEntity>?) {

    }

    override fun localLifeTakeAwayList(data: java.util.ArrayList<LocalLifeSecItemEntity>?, nextParams: String?) {
        // Setting both flags means later visible hints do not reload, and LOCAL_LIFE_DATA_NEW is
        // ignored until an item tap clears isAuth.
        isAuth = true
        isLoad = true
        this.nextParams = nextParams
        // Read before the data is handed to doSucNew, so it reflects the page just requested.
        val firstPage = pageIndex == 1
        // Items whose url is null or empty are dropped, for example 40 items with 3 missing urls
        // pass 37; null data stays null.
        doSucNew(data?.filter { !it.url.isNullOrEmpty() }?.let { ArrayList(it) })
        if (firstPage) {
            // Returns the list to the top whenever page 1 is shown.
            rvList?.scrollToPosition(0)
        }
    }

    override fun localLifeCapsule(data: java.util.ArrayList<LocalLifeEntity>?) {

    }

    override fun getShortLink(shortUrl: String?) {

    }

    override fun localLifeList(data: java.util.ArrayList<LocalLifeSecEntity>?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The category id comes from PARAM1, and the JSON under PARAM2 supplies lng and lat; if
        // parsing gives null, both coordinates become null.
        catId = arguments?.getString(PARAM1)
        val param = GsonUtils.parseJSON(arguments?.getString(PARAM2), LocalLifeListParam::class.java)
        if (localLifeListParam == null) {
            localLifeListParam = LocalLifeListParam()
        }
        localLifeListParam?.longitude = param?.lng
        localLifeListParam?.latitude = param?.lat
        localLifeListParam?.materialId = catId
        // Every request asks for 40 items per page.
        localLifeListParam?.pageSize = "40"
        super.onCreate(savedInstanceState)
    }

    override fun useRefreshView(): Boolean = false
    /**
     * Disposed on ON_DESTROY or when registered again. Codes 1232, 1237 and 101 each reset paging to page 1 and clear the
     * cursor. If the fragment is hidden, isLoad stays false, so the next visible hint loads.
     */
    private fun registerEvents() {
        eventsDisposable?.dispose()
        eventsDisposable = RxBus.getInstance()
                .toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@LocalLifeTakeAwayListFragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<RxBusEvent<*>> {
                    override fun accept(rxBusEvent: RxBusEvent<*>) {
                        // This event may carry a new location: when it does, the category is
                        // reapplied and latitude and longitude replaced before loading; without it
                        // only paging is reset.
                        if (rxBusEvent.code == EventConfig.LOCAL_LIFE_DATA) {
                            Log.e("isVisibleToUser3", "$isVisibleToUser-")
                            isLoad = false
                            pageIndex = 1
                            nextParams = ""
                            localLifeListParam?.run {
                                pageResultKey = ""
                            }
                            (rxBusEvent.data as? LocalLifeListParam?)?.let {
                                if (!catId.isNullOrEmpty()) {
                                    localLifeListParam?.materialId = catId
                                }
                                localLifeListParam?.latitude = it.lat
                                localLifeListParam?.longitude = it.lng

                                if (isVisibleToUser) {
                                    getData()
                                }
                            } ?: run {
                                if (isVisibleToUser) {
                                    getData()
                                }
                            }
                        } else if (rxBusEvent.code == EventConfig.LOCAL_LIFE_DATA_NEW && !isAuth) {
                            Log.e("isVisibleToUser4", "$isVisibleToUser-")
                            pageIndex = 1
                            isLoad = false
                            nextParams = ""
                            localLifeListParam?.run {
                                pageResultKey = ""
                            }
                            if (isVisibleToUser) {
                                getData()
                            }
                        } else if (rxBusEvent.code == EventConfig.REFRESH_USER_INFO) {
                            Log.e("isVisibleToUser5", "$isVisibleToUser-")
                            pageIndex = 1
                            isLoad = false
                            nextParams = ""
                            localLifeListParam?.run {
                                pageResultKey = ""
                            }
                            if (isVisibleToUser) {
                                getData()
                            }
                        }
                    }
                })
    }

    /**
     * Mirrors the last visibility hint and gates every load started by a bus event.
     */
    private var isVisibleToUser = false
    /**
     * True once a page has arrived; reset by the event handlers so the next visible hint loads
     * again.
     */
    private var isLoad = false
    var isAuth = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        // A hint that arrives with no context is not acted on, so loading waits for the next
        // visible hint or event.
        if (isVisibleToUser && context != null) {
            if (!isLoad) {
                getData()
            }
        }
        Log.e("isVisibleToUser", "$isVisibleToUser-")
    }

    /**
     * Returns false to the base class; in this class loading starts from initView, visible hints
     * and bus events.
     */
    override fun firstLoad(): Boolean {
        return false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("isVisibleToUser2", "$hidden-")
    }

    companion object {
        private const val PARAM1 = "reportId"
        private const val PARAM2 = "isOrigin"

        @JvmStatic
        fun newInstance(type: String?, content: String?): LocalLifeTakeAwayListFragment {
            val fragment = LocalLifeTakeAwayListFragment()
            val args = Bundle()
            args.putString(PARAM1, type)
            args.putString(PARAM2, content)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
