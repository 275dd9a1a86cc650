/*
 * A two-state switch drawn by hand as a pill-shaped track with a white round knob. A tap flips the
 * state through setOn with animation, then tells the listener the new state. The knob's position
 * is knobMoveRate, which runs from 0 (off, left) to 1 (on, right). Animated changes start two
 * ValueAnimators whose update listeners are given this view; the public rate setters store a value
 * and redraw.
 */
package com.frame.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ui.widget.KnobRateListener;
import app.ui.widget.SwitchAnimatorListener;

/**
 * On/off switch: a tap flips it, animates the knob (KnobRateListener, SwitchAnimatorListener) and tells the
 * listener the new state.
 */
public class UISwitchButton extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The current state. It is set at once by setOn, so the track colour changes immediately while
     * the knob is still moving.
     */
    private boolean on;
    /**
     * Knob position as a fraction of its travel: 0 is the left end and 1 is the right end.
     */
    private float knobMoveRate;
    private float innerContentRate = 1f;
    private OnSwitchStateChangeListener listener;

    public UISwitchButton(Context context) {
        this(context, null);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // The state is flipped and the animation started before the listener is called, so the
        // listener already sees the new value through isOn().
        setOnClickListener(v -> {
            setOn(!on, true);
            if (listener != null) listener.onSwitchStateChange(on);
        });
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        setOn(on, false);
    }

    /**
     * Animations start from the current rates, not from 0 or 1, so a tap in the middle of an
     * animation reverses smoothly from where the knob is. Without animation, both rates jump to
     * their end values and the view redraws.
     */
    public void setOn(boolean on, boolean animated) {
        this.on = on;
        if (animated) {
            ValueAnimator knob = ValueAnimator.ofFloat(knobMoveRate, on ? 1f : 0f);
            knob.addUpdateListener(new KnobRateListener(this));
            knob.start();
            ValueAnimator inner = ValueAnimator.ofFloat(innerContentRate, on ? 0f : 1f);
            inner.addUpdateListener(new SwitchAnimatorListener(this));
            inner.start();
        } else {
            knobMoveRate = on ? 1f : 0f;
            innerContentRate = on ? 0f : 1f;
            invalidate();
        }
    }

    public void setKnobMoveRate(float rate) {
        knobMoveRate = rate;
        invalidate();
    }

    public void setInnerContentRate(float rate) {
        innerContentRate = rate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth();
        paint.setColor(on ? Color.rgb(252, 3, 56) : Color.LTGRAY);
        rect.set(0, 0, w, h);
        // A corner radius of half the height turns the rectangle into a pill with fully rounded
        // ends.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float r = h / 2 - 2;
        // The knob's centre moves from h/2 to w - h/2. For example, with w = 100 and h = 40, rate
        // 0 puts it at x = 20 and rate 1 at x = 80. A radius of h/2 - 2 (18 here) leaves a 2px rim
        // of track around it.
        canvas.drawCircle(h / 2 + (w - h) * knobMoveRate, h / 2, r, paint);
    }
}
