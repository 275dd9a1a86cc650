package com.frame.common.widget.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that rests on one item at a time: it keeps the item that it rests on and scrolls back to
 * it when asked (ScrollRunnable).
 */
public class DiscreteScrollView extends RecyclerView {
    public int currentPosition;

    public DiscreteScrollView(Context context) {
        super(context);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void restoreScroll(DiscreteScrollView view) {
        view.scrollToPosition(view.currentPosition);
    }
}
