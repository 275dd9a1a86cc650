package com.frame.core.utils;

import android.os.Build;

public class OSUtils {

  /** Maker and model, e.g. "Google Pixel 3". */
  public static String getDeviceModel() {
    return Build.MANUFACTURER + " " + Build.MODEL;
  }
}
