/*
 * Turns fling gestures into WheelView scrolling. Only the vertical velocity is passed to
 * WheelView.fling, and returning true marks the fling as consumed.
 */
package app.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.frame.core.widget.WheelView;

public class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {

    public final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        WheelView.fling(wheelView, velocityY);
        return true;
    }
}
