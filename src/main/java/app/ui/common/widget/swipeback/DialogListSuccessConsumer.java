/*
 * Holds one activity and the SwipeBackLayout made for it. The activity must call onActivityCreate
 * before onPostCreate, because onPostCreate attaches the layout that onActivityCreate builds.
 */
package app.ui.common.widget.swipeback;

import android.app.Activity;
import android.view.View;

import com.frame.core.widget.swipebacklayout.SwipeBackLayout;

/**
 * Gives an activity its SwipeBackLayout: built in onActivityCreate, wrapped around the content in
 * onPostCreate.
 */
public class DialogListSuccessConsumer {
  public final Activity activity;
  public SwipeBackLayout swipeBackLayout;

  public DialogListSuccessConsumer(Activity activity) {
    this.activity = activity;
  }

  public void onActivityCreate() {
    swipeBackLayout = new SwipeBackLayout(activity);
  }

  /**
   * Throws NullPointerException if onActivityCreate has not run first, since swipeBackLayout is
   * still null then.
   */
  public void onPostCreate() {
    swipeBackLayout.attachToActivity(activity);
  }

  /**
   * Looks views up inside the swipe layout, and returns null until onActivityCreate has built it.
   */
  public View findViewById(int id) {
    if (swipeBackLayout != null) {
      return swipeBackLayout.findViewById(id);
    }
    return null;
  }

  public SwipeBackLayout getSwipeBackLayout() {
    return swipeBackLayout;
  }
}
