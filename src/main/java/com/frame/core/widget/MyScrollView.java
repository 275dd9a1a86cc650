package com.frame.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal ruler of setSize() steps, one step every STEP_DP; scrolling it reports the step at
 * its left edge to the ScrollListener (the role screen's year).
 */
public class MyScrollView extends HorizontalScrollView {

    /** Hears the step the ruler was scrolled to. */
    public interface ScrollListener {
        void OnScroll(int size);
    }

    private static final int STEP_DP = 8;
    private final LinearLayout ruler;
    private ScrollListener listener;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ruler = new LinearLayout(context);
        addView(ruler);
    }

    private int stepPx() {
        return Math.max(1, Math.round(STEP_DP * getResources().getDisplayMetrics().density));
    }

    /** The number of steps on the ruler. */
    public void setSize(int size) {
        ruler.setMinimumWidth(size * stepPx());
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.OnScroll(l / stepPx());
        }
    }
}
