/*
 * Shows one page-by-page list of group goods, filtered by a status type passed in as an argument.
 * The base list calls getData with its current pageIndex, and the presenter sends each page back
 * through groupList into doSucNew. A tap on an item opens the goods detail route, unless the
 * item's status is 3; then a notice dialog shows instead. A FRESH_GROUP_INDEX event on RxBus
 * reloads the list, but only while setUserVisibleHint last reported this fragment as visible.
 */
package com.app.group.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.app.group.R
import com.app.group.contract.GroupIndexListContract
import com.app.group.presenter.GroupIndexListPresenter
import com.app.group.ui.adapter.GroupListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ClickUtils
import com.frame.core.widget.EmptyTopView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.JvmStatic
import app.dialog.MessageDialog

class GroupIndexListFragment : BaseListFragment<GroupGoodsListEntity, GroupIndexListPresenter>(),
    GroupIndexListContract.View {

    /**
     * This is the status filter sent with every page request. It holds the string form of the Int
     * given to newInstance; for example, 2 becomes "2".
     */
    private var type: String? = null

    /**
     * It stays false until the first visibility hint arrives, so refresh events that come earlier
     * are dropped.
     */
    var isVisibleToUser = false

    override fun getData() {
        mPresenter.appGroupList(
            pageIndex,//页数
            type //状态
        )
    }

    override fun useRefreshView(): Boolean {
        // The base list is told not to use its refresh view; refreshing is done through refresh()
        // when the event arrives.
        return false
    }

    override fun getEmptyView(): View {
        return EmptyTopView(activity)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_group_list
    }

    override fun groupList(data: MutableList<GroupGoodsListEntity>?) {
        doSucNew(data)
    }

    override fun createPresenter(): GroupIndexListPresenter {
        return GroupIndexListPresenter()
    }

    override fun getAdapter(): GroupListAdapter {
        return GroupListAdapter()
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int): GroupIndexListFragment {
            val fragment = GroupIndexListFragment()
            val bundle = Bundle()
            // The Int is saved as a String under "reportId", which is the key onCreate reads back.
            bundle.putString("reportId", type.toString())
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val arguments = arguments
        // type is read before super.onCreate, so it is already set while the base class's onCreate
        // runs.
        type = arguments?.getString("reportId")
        super.onCreate(savedInstanceState)
        //注册event
        registerEvents()
    }

    //item点击事件 默认跳到商品详情页
    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A second tap that comes too fast returns at once, so at most one dialog or navigation
        // starts.
        if (ClickUtils.isFastDoubleClick) return
        val item = adapter?.getItem(position) as? GroupGoodsListEntity
        // Items with status 3 show only the notice dialog, and the return keeps the detail
        // navigation from running.
        if (item != null && item.status == 3) {
            MessageDialog.Builder(mContext)
                .setTitleText("温馨提示")
                .setContent3(getString(R.string.group_end))
                .setSureText("确定")
                .setShowCancel(false)
                .create().show()
            return
        }
        ARouter.getInstance()
            .build("/group/GroupGoodsDetailActivity")
            .withString("goodsId", item?.id.toString())
            .navigation()
    }

    override fun itemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    private fun registerEvents() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { rxBusEvent ->
                when (rxBusEvent.code) {
                    EventConfig.FRESH_GROUP_INDEX -> {
                        // A hidden instance ignores the event, so only the list the user can see
                        // reloads.
                        if (isVisibleToUser) {
                            refresh()
                        }
                    }
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        //判断是否是可见
        this.isVisibleToUser = isVisibleToUser
    }

}
