/*
 * Shows one ranked page of coin-mall items inside KittehIndexFragment's pager, with paging and
 * list handling inherited from BaseListFragment. The sort type comes from the "id" argument set in
 * newInstance and is sent with the page index to the presenter, whose result comes back through
 * getKittehCoinList. The page has no pull-to-refresh view of its own and reloads when the parent
 * posts FRESH_GROUP_INDEX on RxBus. A tapped item is remembered so that a later
 * KITTEH_MY_SHARE_LIST_SINGLE event can update that row in place.
 */
package com.app.module_kittehcoin.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.adapter.KittehListAdapter
import com.app.module_kittehcoin.contract.KittehIndexContract
import com.app.module_kittehcoin.presenter.KittehIndexPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.KittehListEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.EmptyTopView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * 喵币商城列表
 */
@Suppress("DEPRECATION")
class KittehIndexListFragment : BaseListFragment<KittehListEntity, KittehIndexPresenter>(), KittehIndexContract.View{

    private var sortType = 1 // passed in through the "id" argument
    /**
     * Set when a bus-triggered refresh starts and cleared when a result arrives, so repeated
     * FRESH_GROUP_INDEX events during one load start only one refresh.
     */
    private var isRequest = false

    /**
     * The last tapped entry and its row index, kept so an update event can patch that object and
     * redraw only that row.
     */
    private var item: KittehListEntity? = null
    private var current: Int = 0

    override fun createPresenter(): KittehIndexPresenter {
        return KittehIndexPresenter()
    }

    override fun getAdapter(): KittehListAdapter {
        return KittehListAdapter()
    }

    /**
     * Each load sends sortType (1 to 3, one per tab) together with the page index from the base
     * class.
     */
    override fun getData() {
        mPresenter.getKittenCoinList(sortType, getPageIndex())
    }

    override fun getKittehCoinList(data: MutableList<KittehListEntity>?) {
        isRequest = false
        doSucNew(data)
    }

    override fun itemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    /**
     * Stores the tapped entity and its position, then opens the detail screen by route with the
     * entity's id as a string. A row whose item is not a KittehListEntity does nothing.
     */
    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        item = adapter?.getItem(position) as? KittehListEntity
        current = position
        if (item != null) {
            ARouter.getInstance().build("/Kitteh/KittehCoinDetailActivity").withString("id",item!!.id.toString()).navigation()
        }
    }

    /**
     * Refreshing is driven instead by the parent's SmartRefreshLayout through RxBus.
     */
    override fun useRefreshView(): Boolean? {
        return false
    }

    override fun getEmptyView(): View {
        return EmptyTopView(requireContext())
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_list
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        registerEvents()
    }

    private fun registerEvents() {
        // Events are handled on the main thread, and the subscription is disposed at ON_DESTROY,
        // so the page stops reacting once it is destroyed.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                )
            )
            .subscribe(object : Consumer<RxBusEvent<*>> {
                override fun accept(rxBusEvent: RxBusEvent<*>) {
                    if (rxBusEvent.code == EventConfig.FRESH_GROUP_INDEX) {
                        if (!isRequest) {
                            isRequest = true
                            refresh()
                        }
                    } else if (rxBusEvent.code == EventConfig.KITTEH_MY_SHARE_LIST_SINGLE) {
                        // Only status and nowTotal are copied onto the remembered entry, then row
                        // current alone is redrawn. Nothing happens if no row has been tapped yet
                        // or the data is not a KittehListEntity.
                        val rxBusEntity = rxBusEvent.data as? KittehListEntity
                        if (rxBusEntity != null && item != null) {
                            if (item == null || item!!.status != rxBusEntity.status) {
                                item?.status = rxBusEntity.status
                            }
                            if (item == null || item!!.nowTotal != rxBusEntity.nowTotal) {
                                item?.nowTotal = rxBusEntity.nowTotal
                            }
                            getmAdapter().notifyItemChanged(current)
                        }
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (arguments != null) {
            // Read before super.onCreate, so sortType is already set for anything the base class
            // does during creation; a missing key keeps 1.
            sortType = arguments!!.getInt("id", 1)
        }
        super.onCreate(savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(index: Int): KittehIndexListFragment {
            val fragment = KittehIndexListFragment()
            val bundle = Bundle()
            bundle.putInt("id", index)
            fragment.arguments = bundle
            return fragment
        }

    }
}
