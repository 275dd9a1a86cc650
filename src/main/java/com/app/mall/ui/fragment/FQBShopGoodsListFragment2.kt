/*
 * Shows a paged goods list for the cid and type passed in, alongside a horizontal numbered keyword
 * bar and a flow-layout keyword panel whose entries match the list rows by index. The presenter
 * loads pages and calls back doList, which adds the page through doSuc and then rebuilds both
 * keyword lists from every loaded row. Scrolling the list moves the bar's selection, and tapping a
 * keyword scrolls the list to the row with the same index. The isClick flag stops scroll events
 * from overriding a tap until scrolling goes idle. Opening and closing the panel goes through the
 * presenter's doAnimStart and doAnimEnd, and an RxBus event swaps the cid and reloads from page 1.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.FQBShopGoodsListContract
import com.app.mall.presenter.FQBShopGoodsListPresenter
import com.app.mall.ui.adapter.FQBKeyWordsAdapter
import com.app.mall.ui.adapter.FQBKeyWordsAdapter2
import com.app.mall.ui.adapter.FQBShopHotAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.manager.FlowLayoutManager
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.setFastClickInterceptListeners
import com.frame.core.widget.EmptyView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.mall_fragment_fqb_shop_goods_list2.*

class FQBShopGoodsListFragment2 : BaseFragment<FQBShopGoodsListPresenter>(), FQBShopGoodsListContract.View {
    companion object{
        /**
         * Stores cid under "id" and type under "id1", the keys initRecyclerView reads back; a
         * fragment not built here has no arguments, and the arguments!! reads there would throw.
         */
        fun newInstance(cid:String,type:String): FQBShopGoodsListFragment2 {
            val args = Bundle()
            val fragment = FQBShopGoodsListFragment2()
            args.putString("id",cid)
            args.putString("id1",type)
            fragment.arguments = args
            return fragment
        }
    }

    // The instance from this initializer is replaced in initRecyclerView before it is attached to
    // the list.
    private var mAdapter: FQBShopHotAdapter = FQBShopHotAdapter(null)

    // Set when a bar keyword is tapped and cleared when the list goes idle, so the scroll caused
    // by the tap does not move the selection again.
    private var isClick: Boolean = false

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_fqb_shop_goods_list2
    }

    private var cid = ""
    private var type = ""
    private fun initRecyclerView() {
        // If a key is missing, getString gives null and Kotlin's toString turns it into the text
        // "null".
        cid = arguments!!.getString("id").toString()
        type = arguments!!.getString("id1").toString()

        val layoutManager = LinearLayoutManager(mContext)
        rvList.layoutManager = layoutManager
        mAdapter = FQBShopHotAdapter(null)
        // Load-more requests whatever pageIndex holds, and doSuc advances it only after a page is
        // accepted.
        mAdapter.setOnLoadMoreListener({
            mPresenter?.getGoodsList(cid,type,pageIndex, true)
        }, rvList)
        rvList.adapter = mAdapter
        val emptyView = EmptyView(mContext)
        mAdapter.emptyView = emptyView
        mAdapter.setOnItemClickListener { adapter, view, position ->
            itemClick(adapter, view, position)
        }
        // pageIndex is still 1 at this point, so doSuc will replace the adapter data rather than
        // append.
        mPresenter?.getGoodsList(cid,type,pageIndex, true)
        // first visible position last synced to the keyword bar
        var current = 0
        rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 停止滑动或者惯性滑动
                    isClick = false;
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager1 = recyclerView.layoutManager
                if (layoutManager1 is LinearLayoutManager) {
                    val findFirstVisibleItemPosition = layoutManager1.findFirstVisibleItemPosition()
                    // Returns early while the first visible row is unchanged, so the bar is
                    // touched only when a new row reaches the top.
                    if(current == findFirstVisibleItemPosition){
                        return
                    }
                    if (isClick) {
                        return
                    }
                    // Row index and keyword index match because doList builds the keywords from
                    // mAdapter.data in the same order.
                    adapters?.setSelect(findFirstVisibleItemPosition)
                    rvKeyWords?.scrollToPosition(findFirstVisibleItemPosition)

                    if (current != findFirstVisibleItemPosition) {
                        current = findFirstVisibleItemPosition
                    }
                }
            }
        });
    }

    private fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The row is cast to DtkGoodsEntity?, and its goodsId goes to the detail screen as the
        // "id" extra.
        val entity = adapter!!.data[position] as DtkGoodsEntity?
        ARouter.getInstance()
                .build("/mall/DtkShopGoodsDetailActivity")
                .withString("id", entity?.goodsId)
                .navigation()
    }

    private var pageIndex = 1
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        // Resetting to page 1 makes doSuc replace the list and re-enable paging from page 2.
        swipeLayout?.setOnRefreshListener {
            pageIndex = 1
            mPresenter?.getGoodsList(cid,type,pageIndex, true)
        }

        if(rvKeyWords != null) {
            rvKeyWords.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }
        if (rvKeyWords != null) {
            rvKeyWords.adapter = adapters
        }
        rvKeyWords2.layoutManager = FlowLayoutManager()
        if (rvKeyWords2 != null) {
            rvKeyWords2.adapter = adapters2
        }
        // Bar taps are ignored while the presenter reports the panel open (animStart true).
        adapters?.setOnItemClickListener { adapter, view, position ->
            if(mPresenter?.animStart == true){
                return@setOnItemClickListener
            }
            isClick = true
            adapters?.setSelect(position)
            adapters2?.setSelect(position)
            val manager = rvList?.layoutManager
            if (manager is LinearLayoutManager) {
                // Offset 0 pins the tapped row to the top, so findFirstVisibleItemPosition then
                // equals the tapped index.
                manager.scrollToPositionWithOffset(position, 0)
            }
        }
        // A panel tap selects the same index in both adapters, scrolls the list to it, then closes
        // the panel.
        adapters2?.setOnItemClickListener { adapter, view, position ->
            adapters?.setSelect(position)
            adapters2?.setSelect(position)
            val manager = rvList?.layoutManager
            if (manager is LinearLayoutManager) {
                manager.scrollToPositionWithOffset(position, 0)
            }
            mPresenter?.doAnimEnd(ivBac, llLayout, rvKeyWords2)
        }
        if (ivBac != null) {
            // Toggles the panel: closes it when animStart is true, opens it otherwise.
            ivBac.setFastClickInterceptListeners(View.OnClickListener {
                if(mPresenter?.animStart == true){
                    mPresenter?.doAnimEnd(ivBac, llLayout, rvKeyWords2)
                }else{
                    mPresenter?.doAnimStart(ivBac, llLayout, rvKeyWords2)
                }
            })
        }
        if(llLayout != null) {
            llLayout.setOnClickListener {
                mPresenter?.doAnimEnd(ivBac, llLayout, rvKeyWords2)
            }
        }
    }


    override fun registerEvent() {
        // The subscription is disposed automatically at ON_DESTROY.
        RxBus.getInstance()
                .toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { rxBusEvent ->
                    if (rxBusEvent.code == EventConfig.FQB_CID_REFRESH) {
                        // The event data is cast to String; any other payload throws here.
                        cid = rxBusEvent.data as String
                        pageIndex = 1
                        mPresenter?.getGoodsList(cid,type,pageIndex, true)
                    }
                }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Closes an open panel when the fragment stops being visible to the user.
        if(!isVisibleToUser) {
            if (mPresenter?.animStart == true) {
                mPresenter?.doAnimEnd(ivBac, llLayout, rvKeyWords2)
            }
        }
    }

    override fun createPresenter(): FQBShopGoodsListPresenter {
        return FQBShopGoodsListPresenter()
    }

    // Lazy, non-null adapters, so the ?. calls on them always run and the same instances are
    // reused.
    private val adapters: FQBKeyWordsAdapter by lazy { FQBKeyWordsAdapter() }
    private val adapters2: FQBKeyWordsAdapter2 by lazy { FQBKeyWordsAdapter2() }

    override fun doList(list: List<DtkGoodsEntity>) {
        // Captured before doSuc, which increments pageIndex; e.g. on page 1 firstPage is true,
        // doSuc moves pageIndex to 2, and the list then scrolls to the top.
        val firstPage = pageIndex == 1
        words.clear()
        words2.clear()
        swipeLayout?.finishRefresh()
        doSuc(list)
        // Both keyword lists are rebuilt from every row shown in the list. For i = 0 the
        // numbered bar shows "1." before the keyword.
        mAdapter.data.forEachIndexed { i, dtkGoodsEntity ->
            words.add("${(i+1)}.${dtkGoodsEntity.keyWord}")
            words2.add(dtkGoodsEntity.keyWord)
        }
        adapters?.setNewData(words)
        adapters2?.setNewData(words2)
        if(firstPage){
            rvList.smoothScrollToPosition(0)
        }
    }

    // Reused buffers, cleared at the start of each doList before being handed to setNewData.
    val words = ArrayList<String>()
    val words2 = ArrayList<String>()


    // Title lists from the presenter are ignored by this fragment.
    override fun doTitleList(list: List<DtkGoodsEntity>) {
    }

    fun doSuc(rows: List<DtkGoodsEntity>?) {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // Page 1 replaces the data and moves the index to 2; later non-empty, new pages are
        // appended and advance it by one.
        if (pageIndex == 1) {
            pageIndex++
            mAdapter.setNewData(rows)
        } else {
            if (rows.isNullOrEmpty()) {
                // An empty or null later page ends paging; loadMoreEnd(false) keeps the "no more"
                // footer shown.
                mAdapter.loadMoreEnd(false)
            } else {
                var item = rows.get(0)
                // a page starting with the same keyword as the list means nothing new was loaded
                if(item.keyWord == mAdapter.getItem(0)?.keyWord){
                    mAdapter.loadMoreEnd(false)
                }else{
                    pageIndex++
                    mAdapter.addData(rows)
                }
            }
        }
    }
}
