/*
 * A CoordinatorLayout that reports the end of every nested scroll to an optional listener. The
 * listener is called with the scrolling target before the default handling runs, and the scroll
 * type is not passed on.
 */
package com.frame.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class ComCoordinatorLayout extends CoordinatorLayout {
    public NestedScrollListener scrollListener;

    @Override
    public void onStopNestedScroll(View target, int type) {
        // The listener sees the stop before behaviours process it through super, so it runs while
        // their state is still from before the stop.
        if (scrollListener != null) {
            scrollListener.onStopNestedScroll(target);
        }
        super.onStopNestedScroll(target, type);
    }

    public void setScrollListener(NestedScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface NestedScrollListener {
        void onStopNestedScroll(View view);
    }


    public ComCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public ComCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ComCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
