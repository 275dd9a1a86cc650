/*
 * Handles double taps on one tab view, notifying the TabSegment of the tab's position unless no
 * view pager is attached, a scroll is running or no tab exists there.
 */
package app.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.frame.core.widget.TabSegment;

public class TabDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

  public final TabSegment.TabItemView tabItemView;
  public final TabSegment segment;

  public TabDoubleTapListener(TabSegment.TabItemView tabItemView, TabSegment segment) {
    this.tabItemView = tabItemView;
    this.segment = segment;
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    if (TabSegment.getViewPager(tabItemView.tabSegment) == null) {
      return false;
    }
    if (TabSegment.isScrolling(tabItemView.tabSegment)) {
      return false;
    }
    // The tag must hold the tab's Integer position, else this cast throws.
    int currentPosition = (int) tabItemView.getTag();
    TabSegment.Tab adapter = TabSegment.getTabs(tabItemView.tabSegment).getTab(currentPosition);
    if (adapter == null) {
      return false;
    }
    TabSegment.notifyDoubleTap(tabItemView.tabSegment, currentPosition);
    // True marks the gesture as consumed.
    return true;
  }

}
