/*
 * Forwards each touch event and each enabled change to its ComplaintContract helper, created in
 * the constructors with this view and its attributes, while the normal text view handling still
 * decides the touch result.
 */
package com.frame.core.widget.stateView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.widget.stateicon.ComplaintContract;

/**
 * A text view with an icon and text colours for its normal, pressed and disabled states (the
 * StateTextView attributes), drawn by its state helper (app.widget.stateicon.ComplaintContract).
 */
public class StateTextView extends AppCompatTextView {
    public ComplaintContract stateHelper;

    public StateTextView(Context context) {
        this(context, null);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateHelper = new ComplaintContract(context, this, attrs);
    }

    public StateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stateHelper = new ComplaintContract(context, this, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper sees the event first; the value returned is still the one from super.
        stateHelper.onTouch(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // setEnabled can run inside the superclass constructor, before stateHelper is assigned,
        // hence the null check.
        if (stateHelper != null) {
            stateHelper.setEnabledState(enabled);
        }
    }
}
