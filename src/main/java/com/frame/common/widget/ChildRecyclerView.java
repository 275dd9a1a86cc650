/*
 * A RecyclerView meant to sit inside another scroller: nested scrolling is off and it measures
 * itself to its full content height. Scrolling is left to the parent.
 */
package com.frame.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ChildRecyclerView extends RecyclerView {
    public ChildRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // MeasureSpec stores the mode in the top two bits, so the size must fit in 30 bits;
        // shifting right by two gives the largest allowed value as an AT_MOST limit.
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightMeasureSpec);
    }

    public ChildRecyclerView(Context context) {
        this(context, null);
    }
}
