/*
 * Shows one brand's header (logo, name, introduction) and a paged list of its goods. Pages are
 * requested from PPJXShopGoodsListPresenter with mPageIndex and brandcat, and the results come
 * back through doGoodsList. Pull-to-refresh, a tap on the empty view and the first load all
 * restart from page 1. The adapter's load-more requests the current mPageIndex. mPageIndex is the
 * next page to fetch, and it advances only when a response is applied.
 */
package com.app.mall.ui

import app.ui.widget.LoadMoreFooterView
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.PPJXShopGoodsListContract
import com.app.mall.presenter.PPJXShopGoodsListPresenter
import com.app.mall.ui.adapter.PPJXShopGoodsAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.EmptyView

import kotlin.jvm.JvmField

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.mall_activity_goods_list_ppsp.*

/**
 * 品牌旗舰店详情
 */
@Route(path = "/mall/PPSPShopGoodsListActivity")
class PPSPShopGoodsListActivity : BaseAppActivity<PPJXShopGoodsListPresenter>(), PPJXShopGoodsListContract.View {
    override fun doShopLogoList(list: List<PPJXGoodsEntity>) {

    }

    override fun doTitleList(list: MutableList<HdkGoodsEntity>) {

    }

    // Filled from the "id" extra. It is passed unchanged to getShopsLists as the brand key.
    @Autowired(name = "id")
    @JvmField
    var brandcat = ""

    // Filled from the "id2" extra. It replaces the title only when it is non-empty.
    @Autowired(name = "id2")
    @JvmField
    var brandName = ""
    override fun getActivityLayoutId() = R.layout.mall_activity_goods_list_ppsp
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun createPresenter() = PPJXShopGoodsListPresenter()
    // The next page to request. refresh sets it to 1, and doGoodsList advances it.
    var mPageIndex: Int = 1
    var mAdapter: PPJXShopGoodsAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!brandName.isNullOrEmpty()) {
            setTitleText(brandName)
        }
        swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refresh()
            }
        })
        mAdapter = PPJXShopGoodsAdapter(null)
        rvList.layoutManager = LinearLayoutManager(mActivity)
        rvList.adapter = mAdapter
        // Load-more calls loadData with whatever page mPageIndex currently holds.
        mAdapter?.setOnLoadMoreListener({ loadData() }, rvList)
        mAdapter?.disableLoadMoreIfNotFullPage()
        val empty: View = EmptyView(mContext)
        mAdapter?.emptyView = empty;
        empty.setOnClickListener {
            refresh()
        }
        mAdapter?.setLoadMoreView(LoadMoreFooterView())
        initOnclick()
        refresh()

    }

    private fun initOnclick() {
        // The tapped row's itemid is routed to the goods detail screen. A null entity passes a
        // null id.
        mAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            var entity = adapter!!.getData().get(position) as PPJXGoodsEntity?
            RouterManager.Mall.routerToHdkGoodsDet(entity?.itemid)
        }
    }

    override fun doList(rows: List<PPJXGoodsEntity>, next: String) {
    }

    private fun loadData() {
        if (brandcat != null) {
            mPresenter?.getShopsLists(mPageIndex.toString(), brandcat)
        }
    }

    private fun refresh() {
        // If a load-more is still running, the refresh is dropped and only its spinner is stopped.
        // This keeps two requests from both advancing mPageIndex.
        if (mAdapter?.isLoading == true) {
            swipeLayout?.finishRefresh()
            return
        }
        mPageIndex = 1
        loadData()
    }
    // Trace: refresh sends page 1. The reply replaces the list, and the index becomes 2. Load-more
    // then sends page 2. If that page has items, they are appended and the index becomes 3. If it
    // has none, load-more ends and the index stays at 2. The header is rewritten on every reply.
    override fun doGoodsList(e: PPJXGoodsEntity) {
        GlideImageUtil.loadFitCenterImage(mContext, e!!.brand_logo, img_bg)
        tvShopName.text = e.fq_brand_name
        tvShopDec.text = e.introduce
        swipeLayout?.finishRefresh()
        mAdapter?.loadMoreComplete()
        if (mPageIndex != 1) {
            if (e.items.isNullOrEmpty()) {
                mAdapter?.loadMoreEnd(false)
            } else {
                mPageIndex++
                mAdapter?.addData(e.items)
            }
        } else {
            mPageIndex++
            mAdapter?.setNewData(e.items)
        }
    }
}
