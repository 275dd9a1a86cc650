/*
 * Caps a RecyclerView's height. The constructor reads an optional limit_maxHeight XML attribute
 * into maxHeight, and onMeasure lets the list measure normally before clamping the measured height
 * to that cap. A negative maxHeight leaves measuring untouched.
 */
package com.frame.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.frame.common.R;

/**
 * @describe:最大高度限制rv
 */
public class MaxLimitRecyclerView extends RecyclerView {

    // 小于0表示不限制高度
    public int maxHeight = -1;


    public MaxLimitRecyclerView(Context context) {
        this(context,null);
    }
    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends up here, so the attribute is read however the view is created.
        parseAttributes(attrs);
    }

    private void parseAttributes(AttributeSet attrs) {
        // A view built in code has no attribute set and keeps maxHeight at -1 unless the public
        // field is assigned later.
        if (getContext() == null || attrs == null) return;
        TypedArray array = null;
        try {
            array = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
            if (array.hasValue(R.styleable.MaxLimitRecyclerView_limit_maxHeight)) { //获取属性限制最大高度
                // getDimensionPixelOffset truncates to whole pixels, so 200dp at density 2.5 gives
                // 500.
                maxHeight = array.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limit_maxHeight, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (array != null) {
                array.recycle();
            }
        }

    }



    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The height is compared only after super has measured the content. With maxHeight 500,
        // content of 800px measures 500 and content of 300px stays 300. A maxHeight of 0 counts as
        // a limit.
        super.onMeasure(widthSpec,heightSpec);
        boolean isHaveLimit = maxHeight >= 0;
        if (isHaveLimit) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            setMeasuredDimension(width, getMeasuredHeight() > maxHeight ? maxHeight : height);
        }
    }

}
