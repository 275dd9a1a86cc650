/*
 * A chronometer view that counts down a time value and shows it as that number followed by "s".
 * Both constructors attach tickListener, an ErrorForwardConsumer built from this view. The static
 * accessors expose the time, a decrement step and the finish listener. updateDisplay refreshes the
 * text and reports the new value to the optional update listener.
 */
package com.frame.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.ui.widget.ErrorForwardConsumer;

public class CountdownTimer extends MyChronometer {
    public SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());

    public long time;

    public OnFinishListener finishListener;

    public OnTimeUpdatingListener timeUpdatingListener;

    public CountdownTimer(Context context) {
        super(context);
        // tickListener is already non-null here, because field initializers run after super() and
        // before the rest of the constructor.
        setOnChronometerTickListener(tickListener);
    }

    public CountdownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChronometerTickListener(tickListener);
    }

    /** Returns the current time and then decrements it. */
    public static long decrementTime(CountdownTimer timer) {
        // Post-decrement: with time 5 this returns 5 and leaves time at 4.
        return timer.time--;
    }

    public static long timeOf(CountdownTimer timer) {
        return timer.time;
    }

    public static OnFinishListener getFinishListener(CountdownTimer timer) {
        return timer.finishListener;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setListener(OnFinishListener listener) {
        finishListener = listener;
    }

    public void setOnTimeUpdatingListener(OnTimeUpdatingListener timeUpdatingListener) {
        this.timeUpdatingListener = timeUpdatingListener;
    }

    public void updateDisplay() {
        // Shows the raw count, for example time 12 shows "12s".
        setText(time + "s");
        if (timeUpdatingListener != null) {
            timeUpdatingListener.onTimeUpdate(time);
        }
    }

    public MyChronometer.OnChronometerTickListener tickListener = new ErrorForwardConsumer(this);

    public interface OnTimeUpdatingListener {
        void onTimeUpdate(long time);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
