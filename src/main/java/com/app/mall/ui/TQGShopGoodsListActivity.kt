/*
 * Shows a paged goods list with three sort tabs and a switch between a two-column grid and a
 * single-column list. Taps on tabs, the empty view and pull-to-refresh all go through refresh,
 * which resets the page to 1 and asks the presenter for goods. The presenter answers through
 * doList, which derives a page limit and hands it to doSuc. doSuc fills whichever adapter
 * adapterType selects, advances mPageIndex and ends load-more once the limit is reached.
 * mPageIndex, order and adapterType are shared by all these paths.
 */
package com.app.mall.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.TQGShopGoodsListContract
import com.app.mall.presenter.TQGShopGoodsListPresenter
import com.app.mall.ui.adapter.DtkShopAdapter
import com.app.mall.ui.adapter.DtkShopAdapter2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.EmptyView
import kotlinx.android.synthetic.main.mall_activity_goods_list_tqg.*
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.ui.widget.LoadMoreFooterView

/**
 * 商品列表
 */
@Route(path = "/mall/TQGShopGoodsListActivity")
class TQGShopGoodsListActivity : BaseAppActivity<TQGShopGoodsListPresenter>(), TQGShopGoodsListContract.View {

    /**
     * Page number sent to the presenter. refresh resets it to 1, and each doSuc call raises it by
     * one after comparing it with the page limit.
     */
    var mPageIndex: Int = 1

    /**
     * Only one adapter is attached at a time, chosen by adapterType; initRecyclerView swaps in a
     * fresh instance on every switch.
     */
    var mAdapter: DtkShopAdapter2 = DtkShopAdapter2(null)
    var mAdapter1: DtkShopAdapter = DtkShopAdapter(null)


    /**
     * Sort code passed to the presenter. "1" belongs to the first tab, "2"/"3" to the second and
     * "4"/"5" to the third.
     */
    var order = "1"

    /**
     * true selects the two-column grid with DtkShopAdapter2; false selects the single-column list
     * with DtkShopAdapter. doSuc reads this flag to pick the adapter to fill.
     */
    var adapterType = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initOnclick()

        //初始化
        initRecyclerView(adapterType)

    }

    private fun initOnclick() {
        llCheck1.setOnClickListener {
            order = "1"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck2.setOnClickListener {
            // The first tap from another tab gives "3". Later taps alternate with "2", which flips
            // the red arrow between up and down in isCheckUI.
            order = if (order == "3") {
                "2"
            } else {
                "3"
            }
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck3.setOnClickListener {
            // Alternates between "4" and "5", starting at "4". isCheckUI draws both codes the same
            // way.
            order = if (order == "4") {
                "5"
            } else {
                "4"
            }
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        llAdapter.setOnClickListener {
            // Switching rebuilds the adapter and reloads from page 1, so rows already loaded are
            // not carried over.
            adapterType = !adapterType
            initRecyclerView(adapterType)
        }

    }

    /**
     * 初始化RefreshLayout
     */
    private fun initRecyclerView(adapterType: Boolean) {
        // Registered again on each layout switch, replacing the earlier listener.
        swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refresh()
            }
        })
        if (adapterType) {
            val manager = GridLayoutManager(mContext, 2)
            rvList.layoutManager = manager
            mAdapter = DtkShopAdapter2(null)
            rvList.adapter = mAdapter
            // Loads the page mPageIndex already points to, because doSuc advanced it after the
            // previous result.
            mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                loadData()
            }, rvList)
            //当数据不满一屏时不加载更多
            mAdapter.disableLoadMoreIfNotFullPage()
            val emptyView = EmptyView(mContext)
            mAdapter.emptyView = emptyView
            emptyView.setOnClickListener {
                isPullFreshOrLoadMore = false
                refresh()
            };
            mAdapter.setOnItemClickListener { adapter, view, position ->
                itemClick(adapter, view, position)
            }
            mAdapter.setLoadMoreView(LoadMoreFooterView())
        } else {
            val manager = GridLayoutManager(mContext, 1)
            rvList.layoutManager = manager
            mAdapter1 = DtkShopAdapter(null)
            rvList.adapter = mAdapter1
            mAdapter1.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                loadData()
            }, rvList)
            //当数据不满一屏时不加载更多
            mAdapter1.disableLoadMoreIfNotFullPage()
            val emptyView = EmptyView(mContext)
            mAdapter1.emptyView = emptyView
            emptyView.setOnClickListener {
                isPullFreshOrLoadMore = false
                refresh()
            };
            mAdapter1.setOnItemClickListener { adapter, view, position ->
                itemClick(adapter, view, position)
            }
            mAdapter1.setLoadMoreView(LoadMoreFooterView())
        }
        // Because this ends in refresh, the first load on onCreate happens here.
        refresh()
    }

    /**
     * Marks the active tab in red and the others in dark grey. Only the second tab has separate up
     * and down icons, so "2" and "3" look different there.
     */
    private fun isCheckUI(type: String) {
        tvCheck1.setTextColor(if (type == "1") {
            ShapeUtil.parseColor("#FC0338")

        } else {
            ShapeUtil.parseColor("#FF333333")
        })
        tvCheck2.setTextColor(if (type == "2" || type == "3") {
            ShapeUtil.parseColor("#FC0338")
        } else {
            ShapeUtil.parseColor("#FF333333")
        })
        tvCheck3.setTextColor(if (type == "4" || type == "5") {
            ShapeUtil.parseColor("#FC0338")
        } else {
            ShapeUtil.parseColor("#FF333333")
        })
        imgCheck1.setImageResource(if (type == "1") {
            R.mipmap.mall_ic_down_red
        } else {
            R.mipmap.mall_ic_down_black
        })
        imgCheck21.setImageResource(if (type == "3") {
            R.mipmap.mall_ic_up_red
        } else {
            R.mipmap.mall_ic_up_black
        })
        imgCheck22.setImageResource(if (type == "2") {
            R.mipmap.mall_ic_down_red
        } else {
            R.mipmap.mall_ic_down_black
        })
        imgCheck3.setImageResource(if (type == "4" || type == "5") {
            R.mipmap.mall_ic_down_red
        } else {
            R.mipmap.mall_ic_down_black
        })
    }

    /**
     * 点击事件监听
     */

    private fun itemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Only the goodsId of the tapped row is passed to the detail screen; a null entry sends a
        // null id.
        val data = adapter!!.data[position] as DtkGoodsEntity?
        ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
            .withString("id", data?.goodsId).navigation()
    }

    private fun loadData() {
        mPresenter?.getGoodsList(mPageIndex, order)
    }

    /**
     * Starting at page 1 makes doSuc replace the list instead of appending.
     */
    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    override fun doList(list: List<DtkGoodsEntity>) {
        // A full-looking page raises the limit two past the current page. Otherwise the limit
        // equals the current page, which ends load-more. Example: page 1 returns 20 rows, so the
        // limit is 3. Page 2 returns 1 row, so the limit is 2, and 2 >= 2 stops loading.
        var nextPage = if (list.size >= mPageIndex) {
            mPageIndex + 2
        } else {
            mPageIndex
        }
        doSuc(list, nextPage)
    }


    /**
     * 数据成功时处理
     */
    private fun doSuc(
        rows: List<DtkGoodsEntity>,
        totalPageCount: Int
    ) {
        // Ends a pull-to-refresh animation if one is running.
        swipeLayout?.finishRefresh()
        if (adapterType) {
            mAdapter.loadMoreComplete()
            // On page 1 the list is replaced, so a refresh drops earlier rows.
            if (mPageIndex == 1) {
                mAdapter.setNewData(rows as MutableList<DtkGoodsEntity>)
            } else {
                if (totalPageCount == 0) {
                    mAdapter.setNewData(rows as MutableList<DtkGoodsEntity>)
                } else {
                    mAdapter.addData(rows)
                }
            }
            // The post-increment compares the page just shown with the limit, then moves to the
            // next page. Example: an empty first page gives a limit of 1, and 1 >= 1 ends
            // load-more.
            if (mPageIndex++ >= totalPageCount) {
                mAdapter.loadMoreEnd(false)
            }
        } else {
            // Same steps as the grid branch, applied to the single-column adapter.
            mAdapter1.loadMoreComplete()
            if (mPageIndex == 1) {
                mAdapter1.setNewData(rows as MutableList<DtkGoodsEntity>)
            } else {
                if (totalPageCount == 0) {
                    mAdapter1.setNewData(rows as MutableList<DtkGoodsEntity>)
                } else {
                    mAdapter1.addData(rows)
                }
            }
            if (mPageIndex++ >= totalPageCount) {
                mAdapter1.loadMoreEnd(false)
            }
        }
    }

    /**
     * Supplies the presenter that serves getGoodsList and answers through doList.
     */
    override fun createPresenter(): TQGShopGoodsListPresenter {
        return TQGShopGoodsListPresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_list_tqg
    }

    /**
     * Status bar made transparent, with its text colour set through setStatusBarTextColor using
     * false.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }
}
