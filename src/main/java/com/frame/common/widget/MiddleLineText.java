/*
 * Text view that draws a strike-through line across its text; the shorter constructors chain into
 * the three-argument one, which sets the line once at construction.
 */
package com.frame.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MiddleLineText extends AppCompatTextView {

    public MiddleLineText(Context context) {
        this(context,null);
    }

    public MiddleLineText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiddleLineText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // OR keeps whatever flags the paint already has and adds only the strike-through bit.
        getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置文字中间画线
    }
}
