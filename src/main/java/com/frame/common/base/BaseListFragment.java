/*
 * Base fragment for a paged list: a RecyclerView inside a SmartRefreshLayout, fed by a
 * BaseQuickAdapter. initView finds both views, and initRecyclerView sets up the adapter,
 * load-more, the empty view and the click callbacks, then calls refresh when firstLoad allows it.
 * refresh resets mPageIndex to 1, and loadData calls the subclass's getData. The subclass reports
 * each result through doSuc, doSucNew, doSucNewIfCountTwo or doLocalLifeSuc. These replace or
 * append the adapter data and advance mPageIndex, which always holds the next page to request.
 */
package com.frame.common.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.R;
import com.frame.core.base.BaseFragment;
import com.frame.core.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import com.frame.core.base.BaseContract;
import app.ui.widget.WhiteLoadMoreView;
import app.ui.widget.LoadMoreFooterView;
import app.activity.handler.ListRefreshListener;

public abstract class BaseListFragment<T, P extends BaseContract.BasePresenter> extends BaseFragment<P> {

  /**
   * 下一页序列码
   */
  public int mPageIndex = 1;
  /**
   * Not passed to getData; subclasses read it themselves if they need it.
   */
  public int mPageSize = 10;

  public RecyclerView rvList;

  public SmartRefreshLayout swipeLayout;
  public BaseQuickAdapter mAdapter;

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
  public abstract void getData();

  public BaseQuickAdapter getmAdapter() {
    return mAdapter;
  }

  @Override
  public void initView(View view, Bundle savedInstanceState) {
    initRecyclerView(view.findViewById(R.id.rvList), view.findViewById(R.id.swipeLayout));
  }

  public void initRecyclerView(RecyclerView recyclerView, SmartRefreshLayout swipeLayout) {

    // Fails fast when the layout lacks either id or the ids name other views.
    if (recyclerView == null || swipeLayout == null)
      throw new RuntimeException("SwipeRefreshLayout为空或者RecyclerView为空或者空间id不符合");
    this.rvList = recyclerView;
    this.swipeLayout = swipeLayout;
    if (!useRefreshView()) {
      // Only pull-to-refresh is turned off; load-more and the refresh listener below are still
      // set.
      this.swipeLayout.setEnableRefresh(false);
    }
    this.swipeLayout.setOnRefreshListener(new ListRefreshListener(this));
    rvList.setLayoutManager(getRecyclerviewLayoutManager());

    mAdapter = getAdapter();
    rvList.setAdapter(mAdapter);
    // Reaching the list's end calls loadData without resetting mPageIndex, so the next page is
    // requested.
    mAdapter.setOnLoadMoreListener(this::loadData, rvList);
    mAdapter.disableLoadMoreIfNotFullPage();
    // The empty view is created even when useEmpty is false, because its click listener is set
    // below either way.
    View emptyView = getEmptyView();
    if (useEmpty())
      mAdapter.setEmptyView(emptyView);
    mAdapter.setLoadMoreView(useWhiteLoadView() ? new WhiteLoadMoreView() : new LoadMoreFooterView());

    emptyView.setOnClickListener(this::onClickEmpty);
    mAdapter.setOnItemClickListener(this::itemClick);
    mAdapter.setOnItemChildClickListener(this::itemChildClick);
    mAdapter.setOnItemLongClickListener((adapter, view, position) -> false);
    if (firstLoad()) refresh();
  }

  public abstract BaseQuickAdapter getAdapter();

  /**
   * 下拉刷新之后回调该方法去加载最新数据或加载更多数据
   */
  public void loadData() {
    // Does nothing until initRecyclerView has stored swipeLayout.
    if (swipeLayout != null) {
      swipeLayout.finishRefresh();
      getData();
    }
  }

  /**
   * 下拉刷新
   */
  public void refresh() {
    mPageIndex = 1;
    loadData();
  }

  public boolean firstLoad() {
    return true;
  }

  /**
   * 子单项点击
   */
  public abstract void itemChildClick(BaseQuickAdapter adapter, View view, int position);

  /**
   * item点击事件
   */
  public abstract void itemClick(BaseQuickAdapter adapter, View view, int position);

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
  public void scrollToTop() {
    rvList.smoothScrollToPosition(0);
  }

  /**
   * smartRefreshLayout加载成功
   */
  public void doLocalLifeSuc(List<T> info, int code, boolean isLocal) {
    if (swipeLayout != null)
      swipeLayout.finishRefresh();

    mAdapter.loadMoreComplete();
    // Any first-page result, including an empty or null list, replaces the data and moves the
    // index to 2.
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
        // On an empty later page, a non-local source still advances the page and leaves load-more
        // open. A local source ends load-more instead.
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
    if (swipeLayout != null)
      swipeLayout.finishRefresh();

    mAdapter.loadMoreComplete();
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
      // doSuc only checks whether code is zero. For example, with mPageIndex 3, five items give
      // code 5 and one item gives code 3, and both append. Code is zero only if setPageIndex set
      // the index to -2 (with two or more items) or 0 (with fewer).
      code = mPageIndex + 2;
    } else {
      code = mPageIndex;
    }
    doSuc(info, code);
  }

  public RecyclerView.LayoutManager getRecyclerviewLayoutManager() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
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
