/*
 * A ViewFlipper filled from a LocalAdverAdapter: setAdapter builds one child per item, and setGap
 * sets the flip interval in milliseconds.
 */
package com.app.mall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import app.lib.common.adapter.lib.LocalAdverAdapter;

/**
 * The local-life flash-sale ticker: one page per adapter item, turned every gap milliseconds.
 */
public class LocalAdverView extends ViewFlipper {
    public LocalAdverView(Context context) {
        super(context);
    }

    public LocalAdverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGap(int gap) {
        setFlipInterval(gap);
    }

    public void setAdapter(LocalAdverAdapter adapter) {
        // Old pages are removed first, so a second call replaces the pages instead of adding to
        // them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i));
        }
    }
}
