/*
 * Shows timed-sale goods beneath a horizontal strip of rounds. The base list fragment drives the
 * main list, and it gets its adapter from getAdapter. The presenter's doTitleList fills the strip
 * and preselects a round. Tapping a round stores its status and ddqTime, updates both adapters and
 * reloads goods through getData with that time. doSpikeModule replaces the whole goods list in one
 * go. The stored status later decides whether a goods tap may open the detail screen.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.XSQGShopGoodsListContract
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.app.mall.presenter.XSQGShopGoodsListPresenter
import com.app.mall.ui.adapter.XSQGShopAdapter
import com.app.mall.ui.adapter.XSQGShopTitleAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.widget.CenterLayoutManager

import kotlinx.android.synthetic.main.fragment_xsqg.*

class XSQGShopGoodsListFragment : BaseListFragment<DtkGoodsEntity, XSQGShopGoodsListPresenter>(), XSQGShopGoodsListContract.View {
    // Set in initOnclick; doTitleList and the round click use it to centre the chosen round.
    lateinit var centerLayoutManager:CenterLayoutManager
    var mTypeAdapter = XSQGShopTitleAdapter(null)
    // Sent to the presenter by getData; it changes only when a round is tapped.
    private var qqTime = ""
    // Status of the chosen round; 2 blocks item taps and the value is forwarded as actStatus.
    private var status = 1

    companion object {
        fun newInstance(): XSQGShopGoodsListFragment {
            val fragment = XSQGShopGoodsListFragment()
            return fragment
        }

        /**
         * Only this factory sets FRAGMENT_EXTRA_TYPE, with the value 1.
         */
        fun newInstanceFromMainIndex(): XSQGShopGoodsListFragment {
            val bundle = Bundle()
            val fragment = XSQGShopGoodsListFragment()
            val mExtraType = 1
            bundle.putInt("FRAGMENT_EXTRA_TYPE", mExtraType)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getStatusBarColor(): Int {
        return R.color.app_color
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_xsqg
    }

    //计时器倒计时完成，获取接口刷新
    override fun doDownTime() {
        // A finished countdown reloads the list through the base refresh.
        refresh()
    }

    override fun doSpikeModule(entity: XSQGDtkGoodsEntity) {
        // A total page count of 0 makes doSuc replace the data; ending load-more then shows the
        // list as complete.
        doSuc(entity.goodsList,0)
        mAdapter!!.loadMoreEnd()
    }

    override fun doTitleList(entity: XSQGDtkGoodsEntity) {
        //滚动到并选中第一个状态为1的场次
        entity?.roundsList?.let {
            // pos is -1 when no round has status 1, and that -1 is passed on as is.
            var pos = it.indexOfFirst { it.status == 1 }
            centerLayoutManager?.smoothScrollToPosition(rvListType,RecyclerView.State(),pos)
                mTypeAdapter?.setSelect(pos)


        }
        // Each call registers the click listener again, replacing the previous one.
        mTypeAdapter!!.setNewData(entity.roundsList)

        mTypeAdapter!!.setOnItemClickListener { adapter,view, position ->
            var item = adapter.data[position] as XSQGDtkGoodsEntity.RoundsListEntity
            status = item.status
            centerLayoutManager.smoothScrollToPosition(rvListType,RecyclerView.State(),position)
            mTypeAdapter!!.setSelect(position)
            // The string template turns a null ddqTime into the text "null".
            qqTime = "${item?.ddqTime}"
            (mAdapter as XSQGShopAdapter).setSelect(qqTime,item.status)
            getData()
            scrollToTop()
        }
    }

    override fun getData() {
        // Requests goods for the round time in qqTime.
        mPresenter?.getList(qqTime)
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        initOnclick()
    }

    override fun getAdapter(): BaseQuickAdapter<DtkGoodsEntity, *> {
        val adapter = XSQGShopAdapter(null)
        // Load-more is off because each round arrives as one full list.
        adapter.setEnableLoadMore(false)
        mAdapter = adapter
        return adapter
    }

    private fun initOnclick() {
        //横向滚动条
        centerLayoutManager = CenterLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        rvListType.layoutManager = centerLayoutManager
        rvListType.adapter = mTypeAdapter
    }

    override fun createPresenter(): XSQGShopGoodsListPresenter {
        return XSQGShopGoodsListPresenter()
    }

    override fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Rounds with status 2 are blocked with a toast before any navigation.
        if (status == 2) {
            showToast("抢购时间还未到")
            return
        }
        // The goodsId is sent under "id", and the current round status is sent as actStatus.
        val item = baseQuickAdapter!!.data[position] as DtkGoodsEntity?
        ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
                .withString("id", item?.goodsId)
                .withInt("actStatus", status)
                .navigation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
