/*
 * Converts density-independent and scaled sizes to pixels using the display metrics, and reports
 * the screen size in pixels.
 */
package com.frame.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** dp/sp to pixel conversion and screen size. */
public class DisplayUtils {

  public static int dp2px(Context context, int dp) {
    // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25
    // + 0.5 = 26.75, so 26.
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public static int dp2px(Context context, float dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  /** Uses the system resources, for callers without a context. */
  public static int dpToPx(int dp) {
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
  }

  public static int sp2px(Context context, float sp) {
    // scaledDensity also follows the user's font size setting, so sp sizes grow with it.
    return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
  }

  public static int getScreenWidth(Context context) {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    return dm.widthPixels;
  }

  public static int getScreenHeight(Context context) {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    return dm.heightPixels;
  }
}
