/*
 * Every conversion goes through density, which uses Resources.getSystem when the context is null.
 * The int variants round to the nearest pixel, and the other overloads are names for dp2px.
 */
package app.ui.widget.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts dp to pixels, with the given context's density or, without one, the system's.
 */
public class DensityUtil {

    private static float density(Context context) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        return resources.getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 10dp at
        // density 2.75 is 27.5, plus 0.5 is 28.0, which casts to 28.
        return (int) (dp * density(context) + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(null, dp);
    }

    /**
     * Returns the result unrounded, using the system density: 1.5dp at density 2 gives 3.0.
     */
    public static float dpToFloat(float dp) {
        return dp * density(null);
    }
}
