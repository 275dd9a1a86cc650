/*
 * A ListView that drives its own paging. The constructor installs a scroll listener that calls
 * onRefreshFromEnd or onRefreshFromStart when the list reaches that edge, allowed by mode. The
 * refreshing flag blocks a second call until the owner reports back through onRefreshComplete,
 * which also sets hasMore from the page size. A later setOnScrollListener replaces this listener,
 * because ListView keeps one.
 */
package com.netease.nim.uikit.common.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks for more rows when scrolled to its end (or its start): the owner loads them
 * and reports back with onRefreshComplete, which tells whether more may follow.
 */
public class AutoRefreshListView extends ListView {
    public enum Mode {START, END, BOTH}

    public interface OnRefreshListener {
        void onRefreshFromStart();

        void onRefreshFromEnd();
    }

    private Mode mode = Mode.START;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private boolean hasMore = true;

    public AutoRefreshListView(Context context) {
        this(context, null);
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Nothing fires while a load runs, after a short page, with no listener, or on an
                // empty list.
                if (refreshing || !hasMore || refreshListener == null || total == 0) return;
                // The last row is visible, and the list is longer than the screen, so a list that
                // fits shows no load. With first 15, visible 5 and total 20, this fires. In BOTH
                // mode the end wins when both edges hold.
                if ((mode == Mode.END || mode == Mode.BOTH) && first + visible >= total && visible < total) {
                    refreshing = true;
                    refreshListener.onRefreshFromEnd();
                } else if ((mode == Mode.START || mode == Mode.BOTH) && first == 0 && visible < total) {
                    refreshing = true;
                    refreshListener.onRefreshFromStart();
                }
            }
        });
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Lets the owner start a load itself and block scroll-triggered ones until onRefreshComplete.
     */
    public void onRefreshStart(Mode mode) {
        refreshing = true;
    }

    /** count rows came of requestCount asked: fewer means no more follow. */
    public void onRefreshComplete(int count, int requestCount, boolean needShowEmpty) {
        refreshing = false;
        // Asking 20 and getting 20 keeps hasMore true; getting 12 sets it false. Scrolling then
        // starts no loads until a later call reports a full page.
        hasMore = count >= requestCount;
    }
}
