package app.ui.common.widget.swipeback;

import com.frame.core.widget.swipebacklayout.SwipeBackLayout;

/** What an activity that can be closed by swiping from its left edge offers. */
public interface ActivityContract {
  SwipeBackLayout getSwipeBackLayout();

  void setSwipeBackEnable(boolean enable);

  void scrollToFinishActivity();
}
