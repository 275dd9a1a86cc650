/*
 * Holds one mark clamped to 0..5. setStarMark clamps it, rounds it up when integerMark is set, and
 * redraws. When canCheckMark is on, a touch turns its x position into a mark through the same
 * call.
 */
package com.frame.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A row of five stars (drawn as dots) showing a mark from 0 to 5; a touch sets the mark when allowed. */
public class StarBar extends View {
    private static final int STARS = 5;
    private final Paint on = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint off = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean canCheckMark;
    private boolean integerMark;
    private float starMark;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        on.setColor(Color.rgb(255, 170, 0));
        off.setColor(Color.LTGRAY);
        // 48 is in raw pixels, not dp.
        setMinimumHeight(48);
    }

    public void setCanCheckMark(boolean canCheckMark) {
        this.canCheckMark = canCheckMark;
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setStarMark(float mark) {
        mark = Math.max(0, Math.min(STARS, mark));
        // Example: 2.1 becomes 3 with integerMark and stays 2.1 without it. Changing integerMark
        // alone does not re-round the stored mark.
        starMark = integerMark ? (float) Math.ceil(mark) : mark;
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The zero-width check avoids dividing by zero before layout.
        if (!canCheckMark || getWidth() == 0) return super.onTouchEvent(event);
        // Every action, moves included, sets the mark, so dragging updates it. Example: x 150 on a
        // 500-pixel bar gives 1.5.
        setStarMark(event.getX() * STARS / getWidth());
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STARS;
        // The radius is 80 percent of half the smaller of cell width and height, which leaves a
        // gap between dots.
        float r = Math.min(cell, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < STARS; i++) {
            // A fractional mark lights its partial dot in full: 1.5 lights dots 0 and 1.
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, r, i < starMark ? on : off);
        }
    }
}
