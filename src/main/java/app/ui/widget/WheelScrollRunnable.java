/*
 * Runnable that reports the wheel's current item to its item-selected listener.
 */
package app.ui.widget;

import com.frame.core.widget.WheelView;

public class WheelScrollRunnable implements Runnable {

  public final WheelView wheelView;

  public WheelScrollRunnable(WheelView wheelView) {
    this.wheelView = wheelView;
  }

  @Override
  public void run() {
    // Does nothing when no listener is registered, so posting this without a listener is harmless.
    if (WheelView.getOnItemSelectedListener(wheelView) != null) {
      WheelView.getOnItemSelectedListener(wheelView).onItemSelected(WheelView.getCurrentItem(wheelView));
    }
  }

}
