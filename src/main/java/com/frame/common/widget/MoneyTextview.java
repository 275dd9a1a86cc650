/*
 * Loads a font file from the app assets and sets it as the typeface during construction. Every
 * instance, including subclasses such as MoneyMiddleLineText, renders in that face.
 */
package com.frame.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MoneyTextview extends AppCompatTextView {

    public MoneyTextview(Context context) {
        this(context, null);
    }

    private void applyCustomFont(Context context) {
        // A new Typeface is created from the asset for each view constructed, and nothing is
        // cached here.
        Typeface customFont = Typeface.
                createFromAsset(context.getAssets(), "fonts/BebasNeue_1.otf");

        setTypeface(customFont);
    }

    public MoneyTextview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyTextview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }
}
