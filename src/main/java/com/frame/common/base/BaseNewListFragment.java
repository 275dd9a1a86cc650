/*
 * Base fragment for a paged list, like BaseListFragment but typed by its adapter A. getData
 * receives the page index and page size directly. initView finds the RecyclerView and
 * SmartRefreshLayout, and initRecyclerView wires the adapter, load-more, the empty view and the
 * item clicks, then calls refresh when needInitRefresh allows it. refresh sets mPageIndex to 1 and
 * loadData requests that page. The subclass reports each result through one of the doSuc variants.
 * Those calls replace or append data in mAdapter and advance mPageIndex to the next page to fetch.
 */
package com.frame.common.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frame.common.R;
import com.frame.core.base.BaseFragment;
import com.frame.core.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import com.frame.core.base.BaseContract;
import app.ui.widget.WhiteLoadMoreView;
import app.ui.widget.LoadMoreFooterView;
import app.activity.handler.NewListRefreshListener;

public abstract class BaseNewListFragment<T, A extends BaseQuickAdapter<T, BaseViewHolder>, P extends BaseContract.BasePresenter> extends BaseFragment<P> {
    /**
     * 下一页序列码
     */
    public int mPageIndex = 1;
    /**
     * Passed to getData together with mPageIndex on every load.
     */
    public  int mPageSize = 10;

    public RecyclerView rvList;

    public SmartRefreshLayout swipeLayout;
    public A mAdapter;

    public Boolean useRefreshView() {
        return true;
    }

    /**
     * 设置页码
     *
     * @param pageIndex the page index to set
     */
    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    /**
     * 加载数据
     */
    public abstract void getData(int pageIndex,int pageSize);

    public A getmAdapter() {
        return mAdapter;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initRecyclerView((RecyclerView) view.findViewById(R.id.rvList),(SmartRefreshLayout) view.findViewById(R.id.swipeLayout));
    }

    public void initRecyclerView(RecyclerView recyclerView, SmartRefreshLayout swipeLayout) {

        // Fails fast when the layout lacks either id or the ids name other views.
        if (recyclerView == null || swipeLayout == null)
            throw new RuntimeException("SwipeRefreshLayout为空或者RecyclerView为空或者空间id不符合");
        this.rvList = recyclerView;
        this.swipeLayout = swipeLayout;
        if (!useRefreshView()) {
            // setEnabled(false) disables the whole layout, not only refresh. The doSuc methods
            // re-enable it only when useRefreshView is true, so it stays off otherwise.
            this.swipeLayout.setEnabled(false);
        }
        this.swipeLayout.setOnRefreshListener(new NewListRefreshListener(this));
        rvList.setLayoutManager(getRecyclerviewLayoutManager());

        mAdapter = getAdapter();
        rvList.setAdapter(mAdapter);
        // Load-more keeps the current mPageIndex, which an earlier successful result has already
        // advanced.
        mAdapter.setOnLoadMoreListener(this::loadData, rvList);
        mAdapter.disableLoadMoreIfNotFullPage();
        View emptyView = getEmptyView();
        if (useEmpty())
            mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(useWhiteLoadView() ? new WhiteLoadMoreView() : new LoadMoreFooterView());

        emptyView.setOnClickListener(this::onClickEmpty);
        // The callback's untyped adapter is ignored, and the typed mAdapter is passed on, so
        // overrides get A.
        mAdapter.setOnItemClickListener((adapter, view, position) -> itemClick(mAdapter,view,position));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> itemChildClick(mAdapter,view,position));
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> false);
        if (needInitRefresh()) refresh();
    }

    public abstract A getAdapter();

    /**
     * 下拉刷新之后回调该方法去加载最新数据或加载更多数据
     */
    public void loadData() {
        if (swipeLayout != null) {
            swipeLayout.finishRefresh();
            // Requests the page that mPageIndex names, for example page 1 after refresh.
            getData(mPageIndex,mPageSize);
        }
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        mPageIndex = 1;
        loadData();
    }

    public boolean needInitRefresh() {
        return true;
    }

    /**
     * 子单项点击
     */
    public void itemChildClick(A adapter, View view, int position){

    }

    /**
     * item点击事件
     */
    public void itemClick(A adapter, View view, int position){

    }

    private void onClickEmpty(View view) {
        // Clears the inherited isPullFreshOrLoadMore flag, then reloads from page 1.
        isPullFreshOrLoadMore = false;
        refresh();
    }

    public Boolean useEmpty() {
        return true;
    }



    public View getEmptyView() {
        return new EmptyView(mContext);
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop()  {
        rvList.smoothScrollToPosition(0);
    }

    /**
     * smartRefreshLayout加载成功
     */
    public void doLocalLifeSuc(List<T> info, int code, boolean isLocal) {
        // Calls swipeLayout directly, so this must run after initRecyclerView.
        swipeLayout.finishRefresh();
        if (useRefreshView())
            swipeLayout.setEnabled(true);

        mAdapter.loadMoreComplete();
        // Any first-page result, including an empty or null list, replaces the data and moves the
        // index to 2.
        if (mPageIndex == 1) {
            mPageIndex++;
            mAdapter.setNewData(info);
        } else {
            if (code == 0) {
                mAdapter.setNewData(info);
            } else if (info != null && info.size() > 0) {
                mPageIndex++;
                mAdapter.addData(info);
            } else {
                // On an empty later page, a non-local source still advances the page and leaves
                // load-more open. A local source ends load-more.
                if (!isLocal)
                    mPageIndex++;
                else
                    mAdapter.loadMoreEnd(false);
            }
        }
    }

    /**
     * swipeRecylerView加载成功
     */
    public void doSuc(List<T> info, int code) {
        swipeLayout.finishRefresh();
        if (useRefreshView())
            swipeLayout.setEnabled(true);
        mAdapter.loadMoreComplete();
        if (mPageIndex == 1) {
            mPageIndex++;
            mAdapter.setNewData(info);
        } else {
            // Code 0 on a later page replaces the data without advancing the page.
            if (code == 0) {
                mAdapter.setNewData(info);
            } else if (info != null && info.size() > 0) {
                mPageIndex++;
                mAdapter.addData(info);
            } else {
                // An empty later page ends load-more, and mPageIndex stays where it was.
                mAdapter.loadMoreEnd(false);
            }
        }
    }

    /**
     * swipeRecylerView加载成功
     */
    public void doSucNew(List<T> info) {
        // Code 1 is non-zero, so a later page is appended, or load-more ends if the page is empty.
        doSuc(info, 1);
    }

    /**
     * swipeRecylerView加载成功,是半完整判定
     */
    public void doSucNewIfCountTwo(List<T> info) {
        int code;
        if (info != null && info.size() >= 2) {
            // doSuc only checks whether code is zero. For example, with mPageIndex 2, three items
            // give code 4 and one item gives code 2, and both append. Code is zero only when
            // setPageIndex set the index to -2 or 0.
            code =  mPageIndex + 2;
        } else {
            code = mPageIndex;
        }
        doSuc(info, code);
    }

    public RecyclerView.LayoutManager getRecyclerviewLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Subclasses can override this method to supply a grid or other layout manager.
        layoutManager.setSmoothScrollbarEnabled(false);

        return layoutManager;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public boolean useWhiteLoadView() {
        return false;
    }
}
