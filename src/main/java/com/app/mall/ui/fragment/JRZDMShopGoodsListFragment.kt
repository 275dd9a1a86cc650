/*
 * Shows a single unpaged list of goods in a two-column grid. The presenter is asked for the list
 * when the view is set up and again on each REFRESH_MALL_DATA bus event. Each reply replaces the
 * whole adapter content. Tapping an item opens the goods detail screen with that item's itemid.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.JRZDMShopGoodsListContract
import com.app.mall.presenter.JRZDMShopGoodsListPresenter
import com.app.mall.ui.adapter.JRZDMShopAdapter
import com.frame.common.entity.JRZDMGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.mall_activity_goods_list_jrzdm.*

class JRZDMShopGoodsListFragment : BaseFragment<JRZDMShopGoodsListPresenter>(), JRZDMShopGoodsListContract.View {


    var mAdapter = JRZDMShopAdapter(null)

    // Runs on every reply and sets the item click listener again each time, so items respond to
    // taps only after the first list has arrived.
    override fun doList(list: List<JRZDMGoodsEntity>) {
        mAdapter.setNewData(list)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter!!.data[position] as JRZDMGoodsEntity?
            ARouter.getInstance()
                    .build("/mall/DtkShopGoodsDetailActivity")
                    .withString("id", bean?.itemid)
                    .navigation()
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_activity_goods_list_jrzdm
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // The request starts before the RecyclerView is configured. The adapter already exists as
        // a field initializer, so a reply has an adapter to fill.
        mPresenter?.getGoodsList()
        rvList.layoutManager = GridLayoutManager(mContext, 2)
        rvList.adapter = mAdapter
        v_top.visibility=View.GONE
        iv_back.visibility=View.GONE
    }

    // The subscription lasts until ON_DESTROY, and every event code other than REFRESH_MALL_DATA
    // is ignored.
    override fun registerEvent() {
        RxBus.getInstance()
                .toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    when (it.code) {
                        EventConfig.REFRESH_MALL_DATA -> {
                            mPresenter?.getGoodsList()
                        }
                    }
                }
    }

    companion object {
        fun newInstance(): JRZDMShopGoodsListFragment {
            return JRZDMShopGoodsListFragment()
        }
    }

    override fun createPresenter(): JRZDMShopGoodsListPresenter {
        return JRZDMShopGoodsListPresenter()
    }
}
