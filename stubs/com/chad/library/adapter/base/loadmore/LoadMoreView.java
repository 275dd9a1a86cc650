// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): the footer row that shows load-more state.
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Holds the load-more state and shows the matching child (loading, failed, end) of its row.
 * A subclass names a layout and the ids of the three children; one with no layout (0) builds its
 * row in {@link #createView(ViewGroup)} instead.
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        switch (mLoadMoreStatus) {
            case STATUS_LOADING:
                showOnly(holder, getLoadingViewId());
                break;
            case STATUS_FAIL:
                showOnly(holder, getLoadFailViewId());
                break;
            case STATUS_END:
                showOnly(holder, getLoadEndViewId());
                break;
            default:
                showOnly(holder, 0);
                break;
        }
    }

    private void showOnly(BaseViewHolder holder, int shownId) {
        setShown(holder, getLoadingViewId(), shownId);
        setShown(holder, getLoadFailViewId(), shownId);
        setShown(holder, getLoadEndViewId(), shownId);
    }

    private static void setShown(BaseViewHolder holder, int id, int shownId) {
        if (id == 0 || holder.getView(id) == null) {
            return;
        }
        holder.setGone(id, id == shownId);
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        if (getLoadEndViewId() == 0) {
            return true;
        }
        return mLoadMoreEndGone;
    }

    /** @deprecated same as {@link #isLoadEndMoreGone()} */
    @Deprecated
    public boolean isLoadEndGone() {
        return mLoadMoreEndGone;
    }

    /** Builds the row when {@link #getLayoutId()} is 0; the default is an empty row. */
    public View createView(ViewGroup parent) {
        return new android.widget.FrameLayout(parent.getContext());
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
