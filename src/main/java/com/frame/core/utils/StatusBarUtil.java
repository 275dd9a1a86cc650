package com.frame.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** Status bar colour, transparency, text colour and the height of a view standing in for it. */
public class StatusBarUtil {

  public static int getStatusBarHeight(Context context) {
    int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
  }

  /** Colours the status bar and switches to dark text, as suits a light colour. */
  public static void setStatusBarLight(Activity activity, int color) {
    Window window = activity.getWindow();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(color);
    }
    setStatusBarTextColor(activity, true);
  }

  /** Dark text and icons when dark is true, light ones otherwise. */
  public static void setStatusBarTextColor(Activity activity, boolean dark) {
    if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return;
    }
    View decor = activity.getWindow().getDecorView();
    int flags = decor.getSystemUiVisibility();
    if (dark) {
      flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    } else {
      flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
    decor.setSystemUiVisibility(flags);
  }

  /**
   * Lays the content out under a transparent status bar; the given view (if any) is pushed down by
   * the status bar height.
   */
  public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
    if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return;
    }
    Window window = activity.getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(Color.TRANSPARENT);
    View decor = window.getDecorView();
    decor.setSystemUiVisibility(decor.getSystemUiVisibility()
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    if (needOffsetView != null) {
      ViewGroup.LayoutParams lp = needOffsetView.getLayoutParams();
      if (lp instanceof ViewGroup.MarginLayoutParams) {
        ((ViewGroup.MarginLayoutParams) lp).topMargin += getStatusBarHeight(activity);
        needOffsetView.setLayoutParams(lp);
      }
    }
  }

  /** Makes the view as tall as the status bar. */
  public static void setStatusBarHeight(View view, Activity activity) {
    if (view == null || activity == null) {
      return;
    }
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    if (lp != null) {
      lp.height = getStatusBarHeight(activity);
      view.setLayoutParams(lp);
    }
  }

  public static void setCusStatusBarByColor(View view, int color) {
    if (view != null) {
      view.setBackgroundColor(color);
    }
  }

  public static void setCusStatusBarByResColor(View view, int colorRes) {
    if (view != null) {
      view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
    }
  }
}
