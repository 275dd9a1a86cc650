package com.app.mall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.stx.xhb.xbanner.XBanner;

/**
 * The mall home's banner: an XBanner that the home list starts and stops as it scrolls into and
 * out of sight.
 */
public class IndexXBanner extends XBanner {

    public IndexXBanner(Context context) {
        super(context);
    }

    public IndexXBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexXBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
