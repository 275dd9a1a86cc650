/*
 * Reads <meta-data> values declared for the app's own package through PackageManager. A key that
 * is missing gives the default, "" or -1.0f. If the package lookup fails, the error is logged
 * through LogUtils.e and the same default is returned.
 */
package com.frame.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtils {

    public static final String TAG = "MetaDataUtils";

    /**
     * Gets string.
     *
     * @param context     the context
     * @param metaDataKey the meta data key
     * @return the string
     */
    public static String getString(Context context, String metaDataKey) {
        String metaDataVal = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // Bundle returns the default when the stored value has another type, so a numeric
            // manifest value read here gives "".
            metaDataVal = bundle.getString(metaDataKey, "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "can find meta-data :" + metaDataKey);
        }
        return metaDataVal;
    }

    /**
     * Gets float.
     *
     * @param context     the context
     * @param metaDataKey the meta data key
     * @return the float
     */
    public static float getFloat(Context context, String metaDataKey) {
        float metaDataVal = -1.0f;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // A whole-number manifest value such as "2" is stored as an Integer, so getFloat
            // returns -1.0f for it. Only a value written with a fraction, such as "2.0", is read.
            metaDataVal = bundle.getFloat(metaDataKey, -1.0f);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "can find meta-data :" + metaDataKey);
        }
        return metaDataVal;
    }


}
