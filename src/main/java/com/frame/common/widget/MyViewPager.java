package com.frame.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.frame.core.utils.DisplayUtils;
import com.stx.xhb.xbanner.XBanner;

import org.jetbrains.annotations.NotNull;

/**
 * 高度取第一个子View的实际高度，最小为120dp
 */
public class MyViewPager extends XBanner {
    public MyViewPager(@NonNull @NotNull Context context) {
        super(context);
    }

    public MyViewPager(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Measures the first child with unlimited height to get its natural height, padding included, then
     * forces that height, never below 120dp. Example: a child measuring 320px with its padding, where
     * 120dp is 240px, gives 320px.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = DisplayUtils.dpToPx(120);//默认高度

        if (getChildCount() > 0) {
            View view = getChildAt(0);
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            //实际高度
            int ih = view.getMeasuredHeight();
            if (ih > height) {
                height = ih;
            }
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
