/*
 * Draws the 27 entries of LETTERS in equal horizontal bands and turns the finger's y position into
 * a band index. dispatchTouchEvent handles all touches. When the finger moves into a new band it
 * updates selectedIndex, calls the listener and fills the hint view. When the finger lifts or the
 * touch is cancelled it posts HideSideBarTask. onDraw reads selectedIndex to colour that entry
 * red.
 */
package com.frame.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.dialog.HideSideBarTask;

/**
 * The letter index at the side of a list (A to Z, then #). Touching a letter tells the listener and
 * shows the letter in the hint view; lifting the finger hides the hint again (HideSideBarTask).
 */
public class SideBar extends View {

    /** Hears the letter under the finger. */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView hintView;
    /**
     * -1 means no entry is highlighted.
     */
    private int selectedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the letter size follow the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public static TextView getHintView(SideBar sideBar) {
        return sideBar.hintView;
    }

    /**
     * Does not invalidate, so the change shows only on the next draw.
     */
    public static void setSelectedIndex(SideBar sideBar, int index) {
        sideBar.selectedIndex = index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A height of 540 px gives cell 20, so entry i has its baseline at 20i + 15.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selectedIndex ? Color.RED : Color.DKGRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int height = getHeight();
        // A y of 100 in a 540 px bar gives 100 / 540 × 27 = 5, entry F; a zero height yields -1
        // instead of dividing by zero.
        int index = height <= 0 ? -1 : (int) (event.getY() / height * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            post(new HideSideBarTask(this));
            return true;
        }
        // Fires only on a change, so moving within one band calls the listener once. selectedIndex
        // is not reset on lift, so touching the same entry again fires nothing unless
        // setSelectedIndex resets it.
        if (index != selectedIndex && index >= 0 && index < LETTERS.length) {
            selectedIndex = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (hintView != null) {
                hintView.setText(LETTERS[index]);
                hintView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        return true;
    }
}
