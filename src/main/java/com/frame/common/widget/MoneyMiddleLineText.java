/*
 * Money text view that also draws a strike-through line; the constructors chain into the
 * three-argument one, which adds the flag after the parent view is built.
 */
package com.frame.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class MoneyMiddleLineText extends MoneyTextview {

    public MoneyMiddleLineText(Context context) {
        this(context, null);
    }

    public MoneyMiddleLineText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyMiddleLineText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // OR adds the strike-through bit without clearing flags already set on the paint.
        getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置文字中间画线
    }

}
