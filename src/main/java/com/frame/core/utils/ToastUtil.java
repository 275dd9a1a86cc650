package com.frame.core.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.frame.core.base.BaseApp;

/** One toast at a time: each call replaces the text of the toast already on screen. */
public class ToastUtil {

  private static Toast toast;

  public static void showShortToast(Context context, String message) {
    show(context, message, Toast.LENGTH_SHORT);
  }

  public static void showShortToast(Context context, int messageRes) {
    show(context, context.getString(messageRes), Toast.LENGTH_SHORT);
  }

  public static void showLongToast(Context context, String message) {
    show(context, message, Toast.LENGTH_LONG);
  }

  /** Uses the application context. */
  public static void showToast(String message) {
    show(BaseApp.getInstance(), message, Toast.LENGTH_SHORT);
  }

  /** Drops the toast so the next call builds one for its own context. */
  public static void resetToast() {
    if (toast != null) {
      toast.cancel();
      toast = null;
    }
  }

  private static void show(Context context, String message, int duration) {
    if (context == null || TextUtils.isEmpty(message)) {
      return;
    }
    if (toast == null) {
      toast = Toast.makeText(context.getApplicationContext(), message, duration);
    } else {
      toast.setText(message);
      toast.setDuration(duration);
    }
    toast.show();
  }
}
