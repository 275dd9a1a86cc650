/*
 * Reads the default display's pixel width or height through the WindowManager obtained from the
 * constructor's Context.
 */
package com.frame.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";

    public WindowManager windowManager;
    public DisplayMetrics metrics = new DisplayMetrics();

    public ScreenUtil(Context context) {
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    }

    public int getScreenSize(String sizeType) {
        int size = 0;
        // Metrics are refreshed on every call, so a rotation since the last call is reflected; a
        // null sizeType throws in the switch and an unknown one returns 0.
        windowManager.getDefaultDisplay().getMetrics(metrics);

        switch (sizeType) {
            case WIDTH:
                size = metrics.widthPixels;
                break;

            case HEIGHT:
                size = metrics.heightPixels;
                break;
            default:
                break;
        }
        return size;
    }
}
