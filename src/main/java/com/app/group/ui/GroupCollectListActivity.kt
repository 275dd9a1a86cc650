/*
 * Paged list of the user's collected group goods. getData asks the presenter for collectGroupList
 * at the current pageIndex, and the goodsGroupList callback hands the page to doSucNew. A
 * FRESH_GROUP_COLLECT bus event restarts from page 1, an item tap opens the goods detail route,
 * and the close icon finishes all group screens.
 */
package com.app.group.ui

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.group.R
import com.app.group.contract.GroupGoodsListContract
import com.app.group.presenter.GroupGoodsListPresenter
import com.app.group.ui.adapter.GroupCollectListAdapter
import com.frame.core.common.RxBus
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ClickUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

@Route(path = "/group/GroupCollectListActivity")
class GroupCollectListActivity : GroupBaseListActivity<GroupGoodsListEntity, GroupCollectListAdapter, GroupGoodsListPresenter>(), GroupGoodsListContract.View {

    private fun registerEvent() {
        // This private subscription sits beside the base class's private one; neither overrides
        // the other, so both FINISH_GROUP_ACTIVITY and FRESH_GROUP_COLLECT are handled.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { rxBusEvent ->


                if (rxBusEvent.code == EventConfig.FRESH_GROUP_COLLECT) {
                    // The page reset comes first because getData reads pageIndex; the other order
                    // would reload the current page.
                    setPageIndex(1)
                    getData()
                }
            }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_group_collect_list
    }

    override fun getData() {
        // Uses the list base's pageIndex, which the refresh event resets to 1.
        mPresenter.collectGroupList(pageIndex)

    }


    override fun goodsGroupList(data: MutableList<GroupGoodsListEntity>?) {
        doSucNew(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("我的收藏")
        // The right icon gives the same finish-all action as ivClose.
        setRightBitmap(R.mipmap.icon_group_black_close, object : View.OnClickListener {
            override fun onClick(v: View?) {

                finishGroupActivity()
            }

        })
        registerEvent()
    }

    override fun createPresenter(): GroupGoodsListPresenter {
        return GroupGoodsListPresenter()
    }

    override fun getAdapter(): GroupCollectListAdapter {

        return GroupCollectListAdapter()
    }

    override fun itemClick(baseQuickAdapter: GroupCollectListAdapter?, view: View?, position: Int) {
        // Returns early on taps that ClickUtils flags as fast repeats, avoiding a second
        // navigation.
        if (ClickUtils.isFastDoubleClick) {
            return
        }
        ARouter.getInstance().build("/group/GroupGoodsDetailActivity")
                .withString("goodsId", baseQuickAdapter?.getItem(position)?.id.toString())
                .navigation()

    }



}
