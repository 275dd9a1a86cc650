/*
 * Builds storage paths once, when the class is first loaded, from the external storage root and
 * the app's external files or cache directories.
 */
package com.frame.core.utils;

import android.os.Environment;

import com.frame.core.base.BaseApp;

public class SDCardPaths {

    public final static  String  RootFileName          = "/tomato";

    /**
     * Not final, but ImageFilePath copies its value at class load, so later assignments do not
     * change that path.
     */
    public static  String imageFilesCacheDir    = "/images";

    public static  String fileCacheDir          = RootFileName + "/";

    public final static  String ImageFilePath          = Environment.getExternalStorageDirectory().toString()
            + RootFileName + imageFilesCacheDir + "/";
    public final static  String Root          = Environment.getExternalStorageDirectory().getAbsolutePath() + RootFileName;

    /**
     * BaseApp.getInstance() must be set before first use; if the apkFile directory is null or
     * absent, the external cache directory is used without the /tomato suffix.
     */
    public final static  String AppCacheRoot  = (BaseApp.getInstance().getExternalFilesDir("apkFile") != null)
            && BaseApp.getInstance().getExternalFilesDir("apkFile").exists() ?
            BaseApp.getInstance().getExternalFilesDir("apkFile").getAbsolutePath() + RootFileName
            : BaseApp.getInstance().getExternalCacheDir().getAbsolutePath();


    /**
     * For example, an apkFile directory at <files>/apkFile gives <files>/apkFile/tomato/apk/.
     */
    public final static String APK_FILE_PATH = AppCacheRoot + "/apk/";


    public final static  String AppImageCacheRoot = ((BaseApp.getInstance().getExternalFilesDir("images") != null) && BaseApp.getInstance().getExternalFilesDir("images").exists())
            ? BaseApp.getInstance().getExternalFilesDir("images").getAbsolutePath() + RootFileName : BaseApp.getInstance().getExternalCacheDir().getAbsolutePath();
}
