/*
 * Lets a list inside a scrolling parent take the height of all its rows instead of scrolling on
 * its own. Height modes other than UNSPECIFIED pass through unchanged.
 */
package com.frame.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list view that, inside a scrolling parent, takes the full height of its rows. */
public class NestedListView extends ListView {
    public NestedListView(Context context) {
        super(context);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift by 2 keeps the huge limit inside the bits a MeasureSpec leaves after its two
        // mode bits.
        int expand = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? expand : heightMeasureSpec);
    }
}
