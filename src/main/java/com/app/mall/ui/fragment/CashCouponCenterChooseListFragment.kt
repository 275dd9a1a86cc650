/*
 * Shows a paged list of the user's cash coupons in which tapping an item toggles its selection,
 * while the selected coupons live in the hosting CashCouponChooseActivity so every tab shares
 * them. onCreate turns the tab index into a type filter, getData passes page, filter and sort
 * order to the presenter, and onDataSuccess marks coupons already held by the activity before
 * handing the page to doSucNew. RxBus events either change the sort order and reload, or re-mark
 * selections, and the subscription is disposed at ON_DESTROY. The code expects its context to be
 * CashCouponChooseActivity.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.CashCouponCenterMyContract
import com.app.mall.entity.CashCouponNumEntity
import com.app.mall.presenter.CashCouponCenterMyPresenter
import com.app.mall.ui.CashCouponChooseActivity
import com.app.mall.ui.adapter.CashCouponChooseAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.common.entity.UserCopItemEntity
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ToastUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class CashCouponCenterChooseListFragment : BaseListFragment<UserCopItemEntity, CashCouponCenterMyPresenter>(), CashCouponCenterMyContract.View {

    /**
     * Tab index read from the "current" argument; onCreate maps 1, 2 and 3 to type1 filters, while
     * 0 or any other value leaves type1 null.
     */
    private var current: Int = 0
    private var type1: String? = null
    private var type2: String? = null
    /**
     * Becomes true after the first successful load; the TEAM_CASH_COUPON_SORT_3 handler re-marks
     * selections only once it is set.
     */
    var isLoad: Boolean = false

    /**
     * Sort order sent to the presenter; a TEAM_CASH_COUPON_SORT_LIST event replaces it with the
     * event's Int converted to text.
     */
    private var orderBy: String = "1"
    private val adapters: CashCouponChooseAdapter by lazy { createAdapters() }

    override fun getCashCouponNumEntity(bean: CashCouponNumEntity?) {

    }

    companion object {
        @JvmStatic
        fun newInstance(current: Int) = CashCouponCenterChooseListFragment().apply {
            arguments = Bundle().apply {
                putInt("current", current)
            }
        }
    }

    override fun createPresenter(): CashCouponCenterMyPresenter {
        return CashCouponCenterMyPresenter()
    }

    override fun getAdapter(): CashCouponChooseAdapter {
        return adapters
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_list
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        registerEvents()
    }

    override fun itemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null item makes the handler return without doing anything.
        val item = adapters.getItem(position) ?: return
        when (view?.id) {
            R.id.tvCashDetail -> {//详情
                ARouter.getInstance().build("/mall/CashCouponDetailActivity")
                        .withString("id", item.id.toString())
                        .navigation()
            }
        }
    }

    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        //限定数量，最多10张
        val item = adapter?.getItem(position) as? UserCopItemEntity ?: return

        // The nullable cast passes only a null context through; a context of any other activity
        // type throws ClassCastException.
        val activity =  mContext as CashCouponChooseActivity?
        val filterAll = activity?.getFilterAll()

        // Stays 0 when there is no activity or selection list, so in that case the cap of 10 never
        // blocks a click.
        var size  = 0
        filterAll?.let {
            size=  it.size
        }

        // The cap counts every selection the activity holds across all tabs. At 10 or more, a
        // deselect still works; any other click changes nothing and only the toast is shown.
        if (size < 10 || item.isEdit) {
            item.isEdit = !item.isEdit
            adapters.notifyItemChanged(position)
            if (item.isEdit) {
                // Adding to or removing from the activity's list keeps the cap count and the other
                // tabs in step with this click.
                activity?.setDataAll(item)
            }else{
                activity?.setDataAllRemove(item)
            }
        }else{
            ToastUtil.showShortToast(mContext,"最多只可排序10张现金券")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            current = it.getInt("current")
        }
        // Example: current 2 gives type1 "1", and current 0 gives null, which means no type
        // filter.
        when (current) {
            0 -> type1 = null
            1 -> type1 = "3"
            2 -> type1 = "1"
            3 -> type1 = "2"
        }
        super.onCreate(savedInstanceState)
    }

    override fun getData() {
        // The CASH_COUPON_SELL_LIST_NUM event, with an empty payload, is posted only when the
        // first page is requested, not when later pages load.
        if (pageIndex == 1) {
            RxBus.getInstance().post(RxBusEvent<String>(EventConfig.CASH_COUPON_SELL_LIST_NUM, ""))
        }
        // type2 is never assigned in this class, so it is always sent as null.
        mPresenter.getList(pageIndex, type2, type1, orderBy)
    }

    override fun onDataSuccess(datas: List<UserCopItemEntity>?) {
        val activity =  mContext as CashCouponChooseActivity?
        activity?.let {
            val filterAll = it.getFilterAll()
            filterAll?.let {
                for (selected in filterAll) {
                    datas?.let {
                        for (loopingEntity in datas ) {
                            // Ids that are null or not above 0 never match, because null becomes
                            // 0L and fails the check. Marks are only set to true here and never
                            // cleared.
                            if((selected.id?:0L) > 0L && loopingEntity.id == selected.id){
                                loopingEntity.isEdit = true;
                            }
                        }
                    }
                }
            }
        }
        isLoad = true
        // pageIndex is read before doSucNew is called; only a first-page load scrolls the list
        // back to the top.
        val firstPage = pageIndex == 1
        doSucNew(datas)
        if (firstPage) rvList?.scrollToPosition(0)
    }

    fun registerEvents() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<RxBusEvent<*>> {
                    override fun accept(busEvent: RxBusEvent<*>) {
                        when (busEvent.code) {
                            EventConfig.TEAM_CASH_COUPON_SORT_LIST -> {
                                // The event data must be an Int, or the cast throws. The list is
                                // reset to page 1 and requested again with the new order.
                                orderBy = (busEvent.data as Int).toString()
                                pageIndex = 1
                                getData()
                            }
                            EventConfig.TEAM_CASH_COUPON_SORT_3 ->{
                                if(isLoad){
                                    val activity =  mContext as CashCouponChooseActivity?
                                    val filterAll = activity?.getFilterAll()
                                    if (filterAll != null && filterAll.isNotEmpty()) {

                                        // For each loaded adapter item, marks it when its id
                                        // matches an activity selection, then calls the activity's
                                        // setData and refreshes the whole list.
                                        for (loopingEntity in adapters.data) {

                                            for (selected in filterAll) {
                                                if((selected.id?:0L) > 0L && loopingEntity.id == selected.id){
                                                    loopingEntity.isEdit = true;
                                                }
                                            }
                                            (mContext as CashCouponChooseActivity?)?.setData()
                                            adapters.notifyDataSetChanged()
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
    }

    /**
     * When this tab becomes visible, items selected elsewhere are marked again; items deselected
     * elsewhere keep their existing isEdit value.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            val activity =  mContext as CashCouponChooseActivity?
            val filterAll = activity?.getFilterAll()
            if (filterAll != null && filterAll.isNotEmpty()) {
                for (loopingEntity in adapters.data) {
                    for (selected in filterAll) {
                        if((selected.id?:0L) > 0L && loopingEntity.id == selected.id){
                            loopingEntity.isEdit = true;
                        }
                    }
                    adapters.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Called only through the lazy delegate, so the adapter is built on the first getAdapter call
     * and reused after that.
     */
    private fun createAdapters(): CashCouponChooseAdapter {
        return CashCouponChooseAdapter();
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
