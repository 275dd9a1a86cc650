/*
 * Builds device and app identifiers from system settings, the telephony service and the package
 * manager, and shows or hides the soft keyboard. Identifiers are hex MD5 digests. getDeviceId
 * stores its result in SPUtils, so later calls return the saved value even if ANDROID_ID changes,
 * while getUniqueId is computed again on each call.
 */
package com.frame.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.frame.core.base.BaseApp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Device identifiers, app version and the soft keyboard. */
public class DeviceUtils {

  public static final String DEVICE_ID = "DEVICE_ID";

  /** The MD5 of ANDROID_ID, kept in SPUtils once computed. */
  public static String getDeviceId(Context context) throws NoSuchAlgorithmException {
    // The stored value wins, so the id stays the same across calls; only an empty stored value
    // leads to computing it again.
    String saved = (String) SPUtils.get(DEVICE_ID, "");
    if (!TextUtils.isEmpty(saved)) {
      return saved;
    }
    String id = md5(getAndroidId(context));
    SPUtils.put(DEVICE_ID, id);
    return id;
  }

  /** Computes and stores the device id, swallowing a missing digest. */
  public static String getDeviceIdOnly(Context context) {
    try {
      return getDeviceId(context);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return "";
    }
  }

  /** The MD5 of the package name, version code and ANDROID_ID. */
  public static String getUniqueId(Context context)
      throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
    // Because the version code is part of the hashed text, this id changes whenever the app's
    // version code changes.
    int versionCode = context.getPackageManager()
        .getPackageInfo(context.getPackageName(), 0).versionCode;
    return md5(context.getPackageName() + versionCode + getAndroidId(context));
  }

  /** The IMEI where the READ_PHONE_STATE permission allows it, else an empty string. */
  @SuppressLint({"MissingPermission", "HardwareIds"})
  public static String getDeviceIMEI(Context context) {
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      String imei = tm == null ? null : tm.getDeviceId();
      return imei == null ? "" : imei;
    } catch (Exception e) {
      return "";
    }
  }

  /** The OAID that MiitHelper stored, or an empty string. */
  public static String getDeviceOaid() {
    // Reads the value stored under SPUtils.DEVICE_OAID; any non-null stored object is returned as
    // its string form.
    Object oaid = SPUtils.get(SPUtils.DEVICE_OAID, "");
    return oaid == null ? "" : oaid.toString();
  }

  public static String getAppVersion() {
    Context context = BaseApp.getInstance();
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }

  public static String getDeviceModelName() {
    return Build.MODEL;
  }

  public static void hideKeybord(Context context, View view) {
    InputMethodManager imm =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null && view != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public static void forceShowKeybord(Context context, View view) {
    InputMethodManager imm =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null && view != null) {
      // The view takes focus first, because the input method shows its keyboard for the focused
      // view.
      view.requestFocus();
      imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
  }

  @SuppressLint("HardwareIds")
  private static String getAndroidId(Context context) {
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    // A null ANDROID_ID becomes an empty string, so md5 can still hash it.
    return id == null ? "" : id;
  }

  private static String md5(String text) throws NoSuchAlgorithmException {
    byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
    StringBuilder sb = new StringBuilder();
    // Each byte is masked to 0..255 and written as two lowercase hex digits, so the 16-byte MD5
    // digest gives a 32-character string.
    for (byte b : digest) {
      sb.append(String.format("%02x", b & 0xff));
    }
    return sb.toString();
  }
}
