/*
 * Holds the latest-version result in static fields shared by the whole process: saveLateseVerInfo
 * writes both, and isHasLatest and updateEntity read them, so callers see false and null until a
 * save has happened. installApk hands an APK file to the system installer.
 */
package com.frame.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.frame.core.entity.UpdateEntity;

import java.io.File;

/** The app's version name, the newer version the server announced, and installing an APK. */
public class PackageUtils {

  public static boolean hasLatest;

  public static UpdateEntity updateEntity;

  public static boolean isHasLatest() {
    return hasLatest;
  }

  public static void saveLateseVerInfo(boolean hasLatest, UpdateEntity updateEntity) {
    PackageUtils.hasLatest = hasLatest;
    PackageUtils.updateEntity = updateEntity;
  }

  public static String getManifestVersionCodeName(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }

  /** Opens the installer; from Android N on, through the app's "<package>.fileprovider". */
  public static void installApk(Context context, File apkFile) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // Needed when the context is not an Activity, since starting an activity from such a context
    // requires a new task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Uri uri;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // File URIs can't be shared with other apps from N on, so a content URI is used with read
      // permission granted; the authority must match the provider declared in the manifest.
      uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    } else {
      uri = Uri.fromFile(apkFile);
    }
    intent.setDataAndType(uri, "application/vnd.android.package-archive");
    context.startActivity(intent);
  }
}
