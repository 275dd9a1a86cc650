/*
 * Shows a paged goods list, fetched through the presenter, as either a two-column staggered grid
 * or a one-column list, with sort buttons, pull-to-refresh and tap-to-retry on the empty view.
 * initView calls initRecyclerView, which reads the filter ids from the arguments, attaches one
 * adapter and makes the first request through refresh. refresh resets mPageIndex, and loadData
 * sends the current filters, sort order and page to getGoodsList. The presenter answers through
 * doListWithAd, which estimates whether more pages exist and passes the rows to doSucWithAd.
 * doSucWithAd replaces or appends rows in whichever adapter adapterType says is attached, then
 * advances mPageIndex.
 */
package com.app.mall.ui.fragment

import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.DtkShopGoodsListContract
import com.app.mall.presenter.DtkShopGoodsListPresenter
import com.app.mall.ui.adapter.DtkGoodsAdapterWithAd
import com.app.mall.ui.adapter.DtkShopSingleWithAdAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.utils.ToActivityUtils
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import com.frame.core.base.BaseDialog
import app.ui.widget.LoadMoreFooterView
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 商品列表
 */
class DtkShopGoodsListFragment : BaseFragment<DtkShopGoodsListPresenter>(), DtkShopGoodsListContract.View {
    /**
     * Read from the "type" argument in initRecyclerView and sent with every request; only
     * newInstanceForMainIdex stores that key, so the other factories leave it false.
     */
    private var needShowAd: Boolean = false
    /**
     * Only one of these two adapters is attached to rvList at a time, chosen by adapterType; the
     * layout toggle replaces the one it switches to with a new instance.
     */
    private var mAdapter: DtkGoodsAdapterWithAd = DtkGoodsAdapterWithAd()
    private var mAdapter1: DtkShopSingleWithAdAdapter = DtkShopSingleWithAdAdapter()
    /**
     * Next page to request: refresh sets it to 1, and doSucWithAd increments it after each
     * delivered page.
     */
    private var mPageIndex = 1
    private var keyWord = ""

    /**
     * These three ids come from the "id", "id1" and "id2" arguments and are passed unchanged to
     * every getGoodsList call.
     */
    private var cid = ""
    private var secondCid = ""
    private var subcid = ""
    /**
     * Sort code sent to the presenter: "1" from llCheck1, "2"/"3" alternated by llCheck2, "4"/"5"
     * alternated by llCheck3; isCheckUI highlights the matching button.
     */
    private var order: String = "1"
    private var adapterType: Boolean = true//true双列，false单列

    override fun doList(rows: List<DtkGoodsEntity>) {
    }

    override fun doListWithAd(rows: List<GoodsEntityWithAd<DtkGoodsEntity>>) {
        // Estimates the page count from the batch size. Fewer than 10 rows gives the current
        // index, so the check in doSucWithAd ends load-more. Otherwise it gives two more than the
        // current index, so load-more stays open. Example: page 3 with 10 rows gives 5, and 3 >= 5
        // is false; page 3 with 4 rows gives 3, and 3 >= 3 ends it.
        doSucWithAd(rows, if (rows.size < 10) mPageIndex else mPageIndex + 2)
    }

    /**
     * Stops the refresh indicator and the loading state, then updates the adapter that matches
     * adapterType; the two branches differ only in which adapter they touch.
     */
    fun doSucWithAd(rows: List<GoodsEntityWithAd<DtkGoodsEntity>>, totalPageCount: Int) {
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        hideLoading()
        if (adapterType) {
            mAdapter?.loadMoreComplete()
            // Page 1 replaces the list; later pages append, unless totalPageCount is 0, which also
            // replaces the list.
            if (mPageIndex == 1) {
                //第一次获取数据
                mAdapter?.setNewData(rows)
            } else {
                //下一页获取数据
                if (totalPageCount == 0) {
                    mAdapter?.setNewData(rows)
                } else {
                    mAdapter?.addData(rows)
                }
            }
            // Post-increment compares the page just shown before advancing, so mPageIndex names
            // the next page even after load-more has ended.
            if (mPageIndex++ >= totalPageCount) {
                //把上拉事件结束掉
                mAdapter?.loadMoreEnd(false)
            }
        } else {
            // Same paging rules as the grid branch, applied to the single-column adapter.
            mAdapter1?.loadMoreComplete()
            if (mPageIndex == 1) {
                //第一次获取数据
                mAdapter1?.setNewData(rows)
            } else {
                //下一页获取数据
                if (totalPageCount == 0) {
                    mAdapter1?.setNewData(rows)
                } else {
                    mAdapter1?.addData(rows)
                }
            }
            if (mPageIndex++ >= totalPageCount) {
                //把上拉事件结束掉
                mAdapter1?.loadMoreEnd(false)
            }
        }
    }

    override fun doBannerList(list: List<BannerListEntity>) {
    }

    override fun doListNull() {
    }

    companion object {
        /**
         * Stores cid and subcid under "id" and "id1", with an empty "id2"; without a "type" key,
         * no ads are requested.
         */
        fun newInstance(cid: String?,
                        subcid: String): DtkShopGoodsListFragment {
            val args = Bundle()
            val fragment = DtkShopGoodsListFragment()
            args.putString("id", cid)
            args.putString("id1", subcid)
            args.putString("id2", "")
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Stores all ids as empty strings, so the sort bar's visibility is based on an empty cid;
         * needShowAd is carried under "type".
         */
        fun newInstanceForMainIdex(needShowAd: Boolean): DtkShopGoodsListFragment {
            val args = Bundle()
            val fragment = DtkShopGoodsListFragment()
            args.putString("id", "")
            args.putString("id1", "")
            args.putString("id2", "")
            args.putBoolean("type", needShowAd)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Same as the two-id factory, with secondCid stored under "id2" for the presenter.
         */
        fun newInstance(cid: String?,
                        subcid: String,
                        secondCid: String?): DtkShopGoodsListFragment {
            val args = Bundle()
            val fragment = DtkShopGoodsListFragment()
            args.putString("id", cid)
            args.putString("id1", subcid)
            args.putString("id2", secondCid)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_dtk_shop_goods_list
    }

    /**
     * initRecyclerView must run first: it reads the arguments and issues the first request before
     * the sort and layout buttons are wired.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView(adapterType)
        initOnclick()
    }

    private fun initOnclick() {
        // Each sort button sets the order code, updates the highlight, clears
        // isPullFreshOrLoadMore and reloads from page 1.
        view!!.findViewById<LinearLayout>(R.id.llCheck1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                order = "1"
                isCheckUI(order)
                isPullFreshOrLoadMore = false
                refresh()
            }
        })
        view!!.findViewById<LinearLayout>(R.id.llCheck2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Any order other than "3" becomes "3", and "3" becomes "2"; from the default "1",
                // the first tap gives "3" and the second gives "2".
                order = if (order == "3") "2" else "3"
                isCheckUI(order)
                isPullFreshOrLoadMore = false
                refresh()
            }
        })
        view!!.findViewById<LinearLayout>(R.id.llCheck3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Any order other than "4" becomes "4", and "4" becomes "5".
                order = if (order == "4") "5" else "4"
                isCheckUI(order)
                isPullFreshOrLoadMore = false
                refresh()
            }
        })
        // Switches between grid and list. It takes the attached adapter's rows, sets the other
        // layout manager and a new adapter of the other kind, and seeds it with those rows. It
        // then wires load-more, the empty view, item clicks and the footer again. mPageIndex is
        // not reset, so the next load-more continues from the current page.
        view!!.findViewById<LinearLayout>(R.id.llAdapter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (adapterType) {
                    true -> {
                        // The rows are read before adapterType flips, while mAdapter is still the
                        // attached adapter.
                        val items = mAdapter.data
                        adapterType = false
                        val layoutManager = LinearLayoutManager(mContext)
                        view?.findViewById<RecyclerView>(R.id.rvList)!!?.layoutManager = layoutManager
                        mAdapter1 = DtkShopSingleWithAdAdapter()
                        view?.findViewById<RecyclerView>(R.id.rvList)!!?.adapter = mAdapter1
                        mAdapter1?.setNewData(items)
                        mAdapter1.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                            override fun onLoadMoreRequested() {
                                loadData()
                            }
                        }, view?.findViewById<RecyclerView>(R.id.rvList)!!)
                        mAdapter1.disableLoadMoreIfNotFullPage()
                        // This local val shadows the fragment's view for the rest of the block, so
                        // the listener below goes on the empty view.
                        val view = EmptyView(mContext)
                        mAdapter1.emptyView = view
                        view.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                isPullFreshOrLoadMore = false
                                refresh()
                            }
                        })
                        mAdapter1.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                                itemClick(adapter, view, position)
                            }

                        }
                        mAdapter1.setLoadMoreView(LoadMoreFooterView())
                    }
                    false -> {
                        val items = mAdapter1.data
                        adapterType = true
                        // Two spans in a vertical staggered grid (orientation 1 is
                        // StaggeredGridLayoutManager.VERTICAL).
                        val layoutManager = StaggeredGridLayoutManager(2, 1)
                        view?.findViewById<RecyclerView>(R.id.rvList)!!?.layoutManager = layoutManager
                        mAdapter = DtkGoodsAdapterWithAd()
                        view?.findViewById<RecyclerView>(R.id.rvList)!!?.adapter = mAdapter
                        mAdapter?.setNewData(items)
                        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                            override fun onLoadMoreRequested() {
                                loadData()
                            }
                        }, view?.findViewById<RecyclerView>(R.id.rvList)!!)
                        mAdapter.disableLoadMoreIfNotFullPage()

                        val view = EmptyView(mContext)
                        mAdapter.emptyView = view
                        view.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                isPullFreshOrLoadMore = false
                                refresh()
                            }
                        })

                        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                                itemClick(adapter, view, position)
                            }

                        }
                        mAdapter.setLoadMoreView(LoadMoreFooterView())
                    }
                }
            }
        })
    }

    /**
     * Opens the detail for the tapped row. When the presenter's mDataSourceType is 1, it uses the
     * ARouter path with the goods id. For any other type, or when there is no presenter, it uses
     * RouterManager's goods-detail route.
     */
    fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = baseQuickAdapter!!.data.get(position)
        if (item is DtkGoodsEntity) {
            if (mPresenter != null) {
                if (mPresenter!!.mDataSourceType == 1) {
                    ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
                            .withString("id", item?.goodsId)
                            .navigation()
                } else {
                    RouterManager.Mall.routerToHdkGoodsDet(item?.goodsId)
                }
            } else {
                RouterManager.Mall.routerToHdkGoodsDet(item?.goodsId)
            }
        } else if (item is GoodsEntityWithAd<*>) {
            val goodsEntityWithAd = baseQuickAdapter.getItem(position) as GoodsEntityWithAd<DtkGoodsEntity>?
            if (goodsEntityWithAd != null) {
                if (goodsEntityWithAd.itemType == 2) {
                    var toActivityEntity: ToActivityEntity = GsonUtils.parseJSON(goodsEntityWithAd.adEntity.skipPlat, ToActivityEntity::class.java)
                    ToActivityUtils.toActivity(activity!!, toActivityEntity)
                } else {
                    val entity = goodsEntityWithAd.goodsData
                    if (mPresenter != null) {
                        if (mPresenter!!.mDataSourceType == 1) {
                            ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
                                    .withString("id", entity?.goodsId)
                                    .navigation()
                        } else {
                            RouterManager.Mall.routerToHdkGoodsDet(entity?.goodsId)
                        }
                    } else {
                        RouterManager.Mall.routerToHdkGoodsDet(entity?.goodsId)
                    }
                }
            }
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private fun initRecyclerView(adapterType: Boolean) {
        // Filters come only from the factory Bundle; missing keys become empty strings.
        cid = arguments?.getString("id").orEmpty()
        subcid = arguments?.getString("id1").orEmpty()
        secondCid = arguments?.getString("id2").orEmpty()
        needShowAd = arguments?.getBoolean("type", false) ?: false
        // The sort bar's visibility is set once, based on whether a cid was supplied.
        view!!.findViewById<LinearLayout>(R.id.llCheck).visibility = setGone(!cid.isNullOrEmpty())
        // Pull-down calls refresh directly, without clearing isPullFreshOrLoadMore the way the
        // buttons and the empty view do.
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refresh()
            }
        })
        if (adapterType) {
            val layoutManager = StaggeredGridLayoutManager(2, 1)
            view!!.findViewById<RecyclerView>(R.id.rvList)!!.layoutManager = layoutManager
            mAdapter = DtkGoodsAdapterWithAd()
            view!!.findViewById<RecyclerView>(R.id.rvList)!!.adapter = mAdapter
            mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    loadData()
                }
            }, view!!.findViewById<RecyclerView>(R.id.rvList)!!)
            // Keeps load-more from firing when the first page does not fill the screen.
            mAdapter.disableLoadMoreIfNotFullPage()

            val view = EmptyView(mContext)
            mAdapter.emptyView = view
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    isPullFreshOrLoadMore = false
                    refresh()
                }
            })

            mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    itemClick(adapter,view,position)
                }

            }
            mAdapter.setLoadMoreView(LoadMoreFooterView())
        } else {
            val layoutManager = LinearLayoutManager(mContext)
            view!!.findViewById<RecyclerView>(R.id.rvList)!!.layoutManager = layoutManager
            mAdapter1 = DtkShopSingleWithAdAdapter()
            view!!.findViewById<RecyclerView>(R.id.rvList)!!.adapter = mAdapter1
            mAdapter1.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    loadData()
                }
            }, view!!.findViewById<RecyclerView>(R.id.rvList)!!)
            mAdapter1.disableLoadMoreIfNotFullPage()
            val view = EmptyView(mContext)
            mAdapter1.emptyView = view
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    isPullFreshOrLoadMore = false
                    refresh()
                }
            })
            mAdapter1.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    itemClick(adapter,view,position)
                }
            }
            mAdapter1.setLoadMoreView(LoadMoreFooterView())
        }
        // The first request is sent after the adapter and its listeners are attached, so
        // doSucWithAd finds the adapter it expects.
        refresh()
        // 滚动距离
        var distance = 0
        // distance holds the previous dy, so this compares consecutive scroll deltas, not
        // positions. Example: dy 0 then 5 gives -5 and posts MALL_BOTTOM_GOODS; dy 5 then 5 gives
        // 0 and posts nothing.
        view!!.findViewById<RecyclerView>(R.id.rvList)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // 将（滚动前）之前y的值 减去 滚动后y的值 得到距离之差
                val dis = distance - dy

                // 滑动距离超过限定值时发送事件
                if (Math.abs(dis) > 1) {
                    RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.MALL_BOTTOM_GOODS))
                }

                // 将当前y的值  赋值给 之前y的值
                distance = dy
            }
        })
    }

    /**
     * Resets the page to 1 and the presenter's minId to "1" before loading, so the next response
     * replaces the list instead of appending.
     */
    override fun refresh() {
        mPageIndex = 1
        mPresenter?.minId = "1"
        loadData()
    }

    /**
     * Shared by refresh and every load-more listener; it requests whatever page mPageIndex holds,
     * with the current filters and sort order.
     */
    fun loadData() {
        //获取商品列表默认数据
        mPresenter?.getGoodsList(mPageIndex!!, keyWord, cid, subcid, secondCid, order, needShowAd)
    }

    /**
     * Listens on RxBus on the main thread and is disposed at ON_DESTROY. REFRESH_MALL_DATA reloads
     * from page 1; all other codes are ignored.
     */
    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer { event ->
                    when (event.code) {
                        EventConfig.REFRESH_MALL_DATA -> {
                            this.isPullFreshOrLoadMore = false
                            refresh()
                        }
                    }
                })
    }

    override fun createPresenter(): DtkShopGoodsListPresenter {
        return DtkShopGoodsListPresenter()
    }

    /**
     * Highlights the group that matches the order code. "1" marks the first button. "2" and "3"
     * mark the second, with imgCheck22 red for "2" and imgCheck21 red for "3". "4" and "5" mark
     * the third, which has one arrow that is red for both.
     */
    private fun isCheckUI(type: String) {
        view!!.findViewById<TextView>(R.id.tvCheck1).setTextColor(ShapeUtil.parseColor(if (type == "1") "#FC0338" else "#FF333333"))
        view!!.findViewById<TextView>(R.id.tvCheck2).setTextColor(ShapeUtil.parseColor(if ((type == "2" || type == "3")) "#FC0338" else "#FF333333"))
        view!!.findViewById<TextView>(R.id.tvCheck3).setTextColor(ShapeUtil.parseColor(if ((type == "4" || type == "5")) "#FC0338" else "#FF333333"))
        view!!.findViewById<ImageView>(R.id.imgCheck1).setImageResource(if (type == "1") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        view!!.findViewById<ImageView>(R.id.imgCheck21).setImageResource(if (type == "3") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        view!!.findViewById<ImageView>(R.id.imgCheck22).setImageResource(if (type == "2") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        view!!.findViewById<ImageView>(R.id.imgCheck3).setImageResource(if ((type == "4" || type == "5")) R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
    }
}
