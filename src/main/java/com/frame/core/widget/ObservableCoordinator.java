/*
 * Passes each change of this layout's own scroll offsets to one listener, along with the layout
 * itself and the old offsets. onScrollChanged runs when this View's scroll position changes, for
 * example through scrollTo or scrollBy on this layout.
 */
package com.frame.core.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

/**
 * A CoordinatorLayout that tells a listener when its content scrolls.
 */
public class ObservableCoordinator extends CoordinatorLayout {

    public interface OnScrollChangedListener {
        void onScrollChanged(ObservableCoordinator scrollView, int x, int y, int oldx, int oldy);
    }

    private OnScrollChangedListener onScrollChangedListener;

    public ObservableCoordinator(Context context) {
        super(context);
    }

    public ObservableCoordinator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableCoordinator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        // Only one listener is held at a time; setting null stops the reports.
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
