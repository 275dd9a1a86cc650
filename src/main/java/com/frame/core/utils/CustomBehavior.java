/*
 * Extends the app bar's scrolling behavior so that a fling stops as soon as the bar reaches either
 * end. Both nested-scroll callbacks let the parent class move the bar first. Each then compares
 * the new offset with the fully expanded position (0) and the fully collapsed position (minus the
 * total scroll range). Only non-touch scrolling, i.e. a fling, is halted, so finger drags are
 * untouched.
 */
package com.frame.core.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

public class CustomBehavior extends AppBarLayout.Behavior {

    public OverScroller mScroller;

    public CustomBehavior(){
        super();
    }

    /**
     * Needed when the behavior is named in a layout's XML attributes.
     */
    public CustomBehavior(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
        // Checked after super, so the offset already includes this step's movement.
        stopNestedScrollIfNeeded(dy, appBarLayout, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, appBarLayout, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Passes the unconsumed part, i.e. the scroll the content did not take.
        stopNestedScrollIfNeeded(dyUnconsumed, appBarLayout, target, type);
    }

    private void stopNestedScrollIfNeeded(int dy, AppBarLayout appBarLayout, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) { // 用于判断当前是不是快速滑动
            int currentOffset = getTopAndBottomOffset();
            // A negative dy scrolls toward the top; at offset 0 the bar is fully open, so there is
            // nothing left to expand.
            if (dy < 0 && currentOffset == 0) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH); // 调用该函数的主要目的是停止当存在滚动嵌套的时候让快速滑动惯性失效
            }
            // With a scroll range of 300, an offset of -300 and a dy of 20 mean the bar is fully
            // collapsed, so the fling is stopped.
            if (dy > 0 && currentOffset == -appBarLayout.getTotalScrollRange()) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
