/*
 * A RecyclerView that refuses all touch input and reports that it cannot scroll vertically.
 * Touches therefore go to the enclosing scrolling parent, and the list only displays its items,
 * typically inside another scroll container.
 */
package com.frame.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildNoScrollRecyclerview  extends RecyclerView {
    @Override
    public boolean canScrollVertically(int direction) {
        // Reporting no vertical scroll lets a parent such as a nested scroll view treat this list
        // as static content.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false from both touch hooks means this view never consumes or steals a
        // gesture.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    public ChildNoScrollRecyclerview(@NonNull Context context) {
        super(context);
    }

    public ChildNoScrollRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildNoScrollRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
