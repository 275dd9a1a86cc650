package com.frame.core.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * A scroll view that reports how far it is scrolled from the top, for pages whose title bar
 * fades in as the content scrolls.
 */
public class MyDistanceScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScroll(int distance);
    }

    private OnScrollListener onScrollListener;

    public MyDistanceScrollView(Context context) {
        super(context);
    }

    public MyDistanceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDistanceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) onScrollListener.onScroll(t);
    }
}
