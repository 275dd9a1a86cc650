package com.frame.common.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.R;
import com.frame.core.base.BaseContract;
import com.frame.core.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import app.ui.widget.LoadMoreFooterView;

/**
 * Base for activities that show one paged list: the layout holds a RecyclerView (rvList) in a
 * SmartRefreshLayout (swipeLayout). pageIndex is the next page to request: it starts at 1 and
 * moves on after each page that is accepted. Pull-to-refresh and load-more both call getData.
 */
public abstract class BaseAppListActivity<T, A extends BaseQuickAdapter<T, ?>, P extends BaseContract.BasePresenter>
        extends BaseAppActivity<P> {

    /**
     * 下一页序列码
     */
    public int pageIndex = 1;
    public RecyclerView rvList;
    public SmartRefreshLayout swipeLayout;
    public A mAdapter;
    public View emptyView;
    private boolean enableLoadMore = true;

    /**
     * 加载数据
     */
    public abstract void getData();

    public abstract A getAdapter();

    @Override
    public void initUIView() {
        super.initUIView();
        initRecyclerView();
    }

    public void initRecyclerView() {
        rvList = findViewById(R.id.rvList);
        swipeLayout = findViewById(R.id.swipeLayout);
        if (rvList == null || swipeLayout == null)
            throw new RuntimeException("SwipeRefreshLayout为空或者RecyclerView为空或者空间id不符合");
        swipeLayout.setOnRefreshListener(refreshLayout -> refresh());
        initManager();
        mAdapter = getAdapter();
        rvList.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this::loadData, rvList);
        mAdapter.setEnableLoadMore(enableLoadMore);
        mAdapter.disableLoadMoreIfNotFullPage();
        if (emptyView == null) {
            emptyView = new EmptyView(mContext);
        }
        if (useEmptyView()) {
            mAdapter.setEmptyView(emptyView);
        }
        mAdapter.setLoadMoreView(useWhiteLoadView() ? new app.ui.widget.WhiteLoadMoreView() : new LoadMoreFooterView());
        mAdapter.setOnItemClickListener((adapter, view, position) -> itemClick(mAdapter, view, position));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> itemChildClick(mAdapter, view, position));
        // after the subclass's initUIView, which reads the extras the request needs; left out
        // where the page has loaded its first page itself by then (two answers would stack up)
        if (firstLoad()) rvList.post(() -> {
            if (!refreshed) refresh();
        });
    }

    /**
     * Sets the list's layout manager: a vertical list unless a subclass sets another.
     */
    public void initManager() {
        manager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(manager);
    }

    /** Whether a load of page 1 has started (refresh). */
    private boolean refreshed;

    /** The list's layout manager, as initManager set it. */
    private RecyclerView.LayoutManager manager;

    public RecyclerView.LayoutManager getManager() {
        return manager;
    }

    public void setManager(RecyclerView.LayoutManager manager) {
        this.manager = manager;
    }

    /** A white load-more row, for lists on a dark background (as BaseListFragment). */
    public boolean useWhiteLoadView() {
        return false;
    }

    public boolean useEmptyView() {
        return true;
    }

    public boolean firstLoad() {
        return true;
    }

    /**
     * item点击事件
     */
    public void itemClick(A adapter, View view, int position) {
    }

    /**
     * 子单项点击
     */
    public void itemChildClick(A adapter, View view, int position) {
    }

    /** false: the whole list comes in one page, with no load-more. */
    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
        if (mAdapter != null) mAdapter.setEnableLoadMore(enable);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 下拉刷新之后回调该方法去加载最新数据或加载更多数据
     */
    public void loadData() {
        getData();
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        refreshed = true;
        // Page 1 makes the success handlers replace the list instead of appending.
        pageIndex = 1;
        loadData();
    }

    /**
     * Page 1 (or any answer of a list without load-more) replaces the data and moves on to 2; a later page appends and moves on, or ends
     * load-more when it is empty. code 0 replaces the data without moving on.
     */
    public void doSuc(List<T> info, int code) {
        if (swipeLayout != null)
            swipeLayout.finishRefresh();
        mAdapter.loadMoreComplete();
        if (pageIndex == 1 || !enableLoadMore) {
            // page 1, or a list that comes in one page (a new query of it replaces it)
            pageIndex++;
            mAdapter.setNewData(info);
            // setNewData opens load-more again, whose row then asks for the one page once more, over and over
            if (!enableLoadMore) mAdapter.setEnableLoadMore(false);
        } else if (code == 0) {
            mAdapter.setNewData(info);
        } else if (info != null && info.size() > 0) {
            pageIndex++;
            mAdapter.addData(info);
        } else {
            mAdapter.loadMoreEnd(false);
        }
    }

    /** As doSuc; an empty later page ends load-more when isLocal (the backend has no more), else is skipped. */
    public void doLocalLifeSuc(List<T> info, int code, boolean isLocal) {
        if (info != null && info.isEmpty() && pageIndex > 1 && code != 0 && !isLocal) {
            if (swipeLayout != null)
                swipeLayout.finishRefresh();
            mAdapter.loadMoreComplete();
            pageIndex++;
            return;
        }
        doSuc(info, code);
    }

    public void doSucNew(List<T> info) {
        doSuc(info, 1);
    }

    /** Turns the list's load-more on or off. */
    public void setLoadMoreEnable(boolean enable) {
        mAdapter.setEnableLoadMore(enable);
    }

    /** A list that comes in one request: replaces the data, nothing more to load. */
    public void doSingleRequest(List<T> info) {
        if (swipeLayout != null)
            swipeLayout.finishRefresh();
        mAdapter.setNewData(info);
        mAdapter.loadMoreEnd(true);
    }
}
