/*
 * Builds GradientDrawable backgrounds from setting strings, and parses such strings into colors,
 * paddings, gradient orientations and gravity constants. createGradientShape fills empty colors
 * from the app_color_str resource, then converts each color with parseBackground and the angle
 * with setAngle, so bad text there falls back to a default instead of throwing. The parse helpers
 * differ in their fallbacks: parseBackground gives transparent, and parseColor gives black or
 * gray. createRadiusShape calls Color.parseColor directly, so bad text there throws.
 */
package com.frame.core.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.Gravity;

import com.frame.core.R;
import com.frame.core.base.BaseApp;

/**
 * Description : 背景形状操作
 *
 */
public class ShapeUtil {

    /**
     * 构建渐变圆角矩形
     *
     * @param radius          圆角半径
     * @param angleVal        倾斜角度
     * @param startColor      颜色
     * @param endColor        颜色
     * @return
     */
    public static GradientDrawable createGradientShape(int radius, String angleVal, String startColor, String endColor) {
        // Only empty start or end colors take the app_color_str resource. A value that is present
        // but unreadable is kept here and becomes transparent in parseBackground.
        if (TextUtils.isEmpty(startColor)) {
            startColor = BaseApp.getInstance().getString(R.string.app_color_str);
        }
        if (TextUtils.isEmpty(endColor)) {
            endColor = BaseApp.getInstance().getString(R.string.app_color_str);
        }
        // The default "180" becomes 180 / 45 = 4 in setAngle, which is TOP_BOTTOM.
        if (TextUtils.isEmpty(angleVal)) {
            angleVal = "180";
        }
        int[] colors = new int[]{
                parseBackground(startColor),
                parseBackground(endColor)
        };

        // The first color starts the gradient along the chosen orientation. The radius, in pixels,
        // applies to all four corners.
        GradientDrawable gradientDrawable = new GradientDrawable(setAngle(angleVal), colors);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    /**
     * 构建圆角矩形
     *
     * @param radius 圆角半径
     * @param color  颜色
     * @return
     */
    public static GradientDrawable createRadiusShape(int radius, String color) {
        if (TextUtils.isEmpty(color)) {
            color = BaseApp.getInstance().getString(R.string.app_color_str);
        }
        // Color.parseColor throws IllegalArgumentException on text it cannot read, such as
        // "#12345", and this method does not catch it.
        int _color = Color.parseColor(color);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(_color);
        gd.setCornerRadius(radius);
        return gd;
    }


    /**
     * 改变色调
     * @param drawable
     * @param tintColor
     * @return
     */
    public static Drawable drawColor(Drawable drawable,int tintColor) {
        Drawable mutate = null;
        // 使用 DrawableCompat 进行包装调用，避免版本判断
        mutate = DrawableCompat.wrap(drawable);
        // mutate() gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        mutate.mutate();
        DrawableCompat.setTint(mutate, tintColor);
        return mutate;
    }

    /**
     * An empty or unreadable color uses defColor. The catch parses defColor again outside any try,
     * so an unreadable defColor throws out of this method.
     */
    public static int parseBackground(String color, String defColor) {
        int _color;
        try {
            if (LocalStringUtils.isEmpty(color)) {
                _color = Color.parseColor(defColor);
            } else {
                _color = Color.parseColor(color);
            }
        } catch (Exception e) {
            _color = Color.parseColor(defColor);
        }
        return _color;
    }

    /**
     * Empty or unreadable input gives fully transparent, with alpha 0, so a bad value hides the
     * background rather than failing.
     */
    public static int parseBackground(String color) {
        int _color;
        try {
            if (LocalStringUtils.isEmpty(color)) {
                _color = Color.parseColor("#00000000");
            } else {
                _color = Color.parseColor(color);
            }
        } catch (Exception e) {
            _color = Color.parseColor("#00000000");
        }
        return _color;
    }

    /**
     * Empty or unreadable input gives opaque black.
     */
    public static int parseColor(String color) {
        int _color;
        try {
            if (LocalStringUtils.isEmpty(color)) {
                _color = Color.parseColor("#000000");
            } else {
                _color = Color.parseColor(color);
            }
        } catch (Exception e) {
            _color = Color.parseColor("#000000");
        }
        return _color;
    }

    /**
     * Unlike parseBackground(color, defColor), this one catches a failure of either color or
     * defColor and then returns gray #999999.
     */
    public static int parseColor(String color, String defColor) {
        int _color;
        try {
            if (LocalStringUtils.isEmpty(color)) {
                _color = Color.parseColor(defColor);
            } else {
                _color = Color.parseColor(color);
            }
        } catch (Exception e) {
            _color = Color.parseColor("#999999");
        }
        return _color;
    }

    /**
     * Digits are used as they are, so "12" gives 12 and "-4" gives -4, while empty text or "12px"
     * gives 0. No unit conversion happens here.
     */
    public static int parsePadding(String padding) {
        int p;
        try {
            if (LocalStringUtils.isEmpty(padding)) {
                p = 0;
            } else {
                p = Integer.parseInt(padding);
            }
        } catch (Exception e) {
            p = 0;
        }
        return p;
    }


    public static GradientDrawable.Orientation setAngle(String val) {
        int angle = 0;
        // Null or empty text skips both the parsing and the division, leaving 0, which is
        // BOTTOM_TOP.
        if (!LocalStringUtils.isEmpty(val)) {
            try {
                angle = Integer.parseInt(val);
                //取模
                if (angle < 0) {
                    angle += 360;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Integer division snaps down to 45-degree steps and wraps past 360. For example, 100
            // gives 2 (LEFT_RIGHT) and 405 gives 1 (BL_TR). An unparsable value leaves angle 0,
            // which means BOTTOM_TOP.
            angle = (angle / 45 % 8);
        }

        // Each 45-degree step turns the gradient direction clockwise, from up at step 0 to
        // up-right, then right, and so on.
        if (angle == 0) {
            return GradientDrawable.Orientation.BOTTOM_TOP;
        }
        if (angle == 1) {
            return GradientDrawable.Orientation.BL_TR;
        }
        if (angle == 2) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        }
        if (angle == 3) {
            return GradientDrawable.Orientation.TL_BR;
        }
        if (angle == 4) {
            return GradientDrawable.Orientation.TOP_BOTTOM;
        }
        if (angle == 5) {
            return GradientDrawable.Orientation.TR_BL;
        }
        if (angle == 6) {
            return GradientDrawable.Orientation.RIGHT_LEFT;
        }
        if (angle == 7) {
            return GradientDrawable.Orientation.BR_TL;
        }
        // This line is reached only when the step is negative, which happens for inputs of -405 or
        // less.
        return GradientDrawable.Orientation.TOP_BOTTOM;
    }


    /**
     * Matching is exact and case-sensitive. "left" and empty give LEFT, "right" gives RIGHT, and
     * anything else, including "Left" or "center", gives CENTER.
     */
    public static int setGravity(String val) {
        int g;
        try {
            if (LocalStringUtils.isEmpty(val)) {
                g = Gravity.LEFT;
            } else if (val.equals("left")) {
                g = Gravity.LEFT;
            } else if (val.equals("right")) {
                g = Gravity.RIGHT;
            } else {
                g = Gravity.CENTER;
            }
        } catch (Exception e) {
            g = Gravity.LEFT;
        }
        return g;
    }


}
