/*
 * Shows elapsed time as mm:ss. start posts a delayed tick message to the ChronometerHandler and
 * stop removes it. updateText turns lastTick minus base into text and then calls the tick
 * listener. The static accessors expose running and lastTick to other classes. base starts at
 * SystemClock.elapsedRealtime() when the view is made.
 */
package com.frame.core.widget;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

import app.ui.widget.ChronometerHandler;

/**
 * A TextView that ticks once a second while started: each tick shows the time elapsed since the
 * base (mm:ss) and tells the tick listener.
 */
public class MyChronometer extends AppCompatTextView {

  private static final int TICK_WHAT = 2;

  public long base;
  public long lastTick;
  public boolean running;
  public OnChronometerTickListener onChronometerTickListener;
  public final ChronometerHandler handler = new ChronometerHandler(this);

  public MyChronometer(Context context) {
    super(context);
    base = SystemClock.elapsedRealtime();
  }

  public MyChronometer(Context context, AttributeSet attrs) {
    super(context, attrs);
    base = SystemClock.elapsedRealtime();
  }

  public static boolean isRunning(MyChronometer chronometer) {
    return chronometer.running;
  }

  public static void setLastTick(MyChronometer chronometer, long tick) {
    chronometer.lastTick = tick;
  }

  public void setBase(long base) {
    this.base = base;
  }

  public void setOnChronometerTickListener(OnChronometerTickListener listener) {
    onChronometerTickListener = listener;
  }

  public void start() {
    if (!running) {
      running = true;
      // The running check keeps repeated start calls from queuing a second tick. The first message
      // is due one second after start.
      handler.sendMessageDelayed(android.os.Message.obtain(handler, TICK_WHAT), 1000L);
    }
  }

  public void stop() {
    running = false;
    handler.removeMessages(TICK_WHAT);
  }

  /** Shows the elapsed time, then tells the tick listener. */
  public void updateText() {
    // lastTick and base must share a clock. Example: base 10000 and lastTick 75500 give 65
    // seconds, shown as 01:05. With lastTick still 0, the negative value clamps to 00:00. Minutes
    // have no cap, so 6000 seconds shows 100:00.
    long seconds = Math.max(0, (lastTick - base) / 1000);
    setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    if (onChronometerTickListener != null) {
      onChronometerTickListener.onChronometerTick(this);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stopping here drops the pending tick, so none fires after the view leaves the window.
    stop();
  }

  public interface OnChronometerTickListener {
    void onChronometerTick(MyChronometer chronometer);
  }
}
