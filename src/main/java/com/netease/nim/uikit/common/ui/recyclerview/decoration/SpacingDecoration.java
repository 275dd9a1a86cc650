/*
 * Sets each grid cell's offsets so that columns share hSpace evenly. The span count comes from a
 * GridLayoutManager, or is 1 under any other layout.
 */
package com.netease.nim.uikit.common.ui.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid: hSpace between columns, vSpace between rows, and around
 * the edges too when includeEdge is set.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int hSpace;
    private final int vSpace;
    private final boolean includeEdge;

    public SpacingDecoration(int hSpace, int vSpace, boolean includeEdge) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position, so it gets no offset.
        if (position < 0) return;
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spanCount;
        if (includeEdge) {
            // Each cell's left plus right is hSpace, and neighbouring edges also add up to hSpace.
            // For example, with 3 columns and hSpace 30, column 0 gets left 30 and right 10, and
            // column 1 gets left 20 and right 20.
            outRect.left = hSpace - column * hSpace / spanCount;
            outRect.right = (column + 1) * hSpace / spanCount;
            if (position < spanCount) outRect.top = vSpace;
            outRect.bottom = vSpace;
        } else {
            outRect.left = column * hSpace / spanCount;
            // The outer sides get 0. For example, with 3 columns and hSpace 30, column 0 gets left
            // 0 and right 20, and column 1 gets left 10 and right 10.
            outRect.right = hSpace - (column + 1) * hSpace / spanCount;
            if (position >= spanCount) outRect.top = vSpace;
        }
    }
}
