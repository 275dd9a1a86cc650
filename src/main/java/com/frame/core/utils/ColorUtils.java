/*
 * Color helpers that work on packed ARGB ints: they replace or scale the alpha byte, blend two
 * colors channel by channel, and turn colors into "#" hex strings and back. One variant first
 * resolves a color resource through a Context. Every method is static and keeps no state, and the
 * hex writers differ in letter case and in whether alpha is kept.
 */
package com.frame.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextUtils;

/**
 * 颜色相关工具类
 */
public class ColorUtils {

    /**
     * 给定一个颜色和透明度，得到一个最大透明度是该值的颜色
     *
     * @param color      原始颜色
     * @param alphaValue 透明度,范围（0.0-1.0）
     * @return
     */
    public static int setColorAlpha(@ColorInt int color, float alphaValue) {
        // Passes true, so the alpha becomes alphaValue times 255, whatever alpha the input had.
        return setColorAlpha(color,alphaValue,true);
    }

    public static int setColorAlpha(@ColorInt int color, float alphaValue, boolean mustBeLessAlpha) {
        // Keeps the RGB bytes and clears the alpha byte so the new alpha can be ORed in.
        int baseColor =  0x00FFFFFF & color;
        // With the flag false, the existing alpha is scaled instead: 0x80FF0000 at 0.5 gives
        // 128*0.5=64, so 0x40FF0000. With true it gives 127 (127.5 truncated), so 0x7FFF0000. An
        // alphaValue in 0..1 keeps the product within 0..255.
        int alpha = mustBeLessAlpha ? 255 : 0x000000FF & (color >> 24);
        return baseColor | ((int) (alphaValue * alpha) << 24);
    }

    /**
     * int类型颜色 转16位字符串颜色
     *
     * @param color
     * @return
     */
    public static String colorToString(@ColorInt int color){
        // Writes eight uppercase digits with alpha first; negative ints print as unsigned, so
        // 0xFF336699 gives "#FF336699".
        return String.format("#%08X", color);
    }

    /**
     * 给出开始颜色startColor和endColor，根据fraction返回相应的中间颜色
     *
     * @param startColor
     * @param endColor
     * @param fraction   范围（0-1f）
     * @return
     */
    public static int computeColor(@ColorInt int startColor, @ColorInt int endColor, float fraction) {

        // Out-of-range fractions are clamped, so the result never passes either end color.
        if (fraction > 1) {
            fraction = 1;
        }
        if (fraction < 0) {
            fraction = 0;
        }

        int sA = Color.alpha(startColor);
        int eA = Color.alpha(endColor);
        // The cast truncates toward zero, so results lean toward the start value: 0 to 255 at 0.5
        // gives 127, and 255 to 0 at 0.5 gives 255-127=128.
        int calculateA = (int) ((eA - sA) * fraction) + sA;

        int sR = Color.red(startColor);
        int eR = Color.red(endColor);
        int calculateR = (int) ((eR - sR) * fraction) + sR;

        int sG = Color.green(startColor);
        int eG = Color.green(endColor);
        int calculateG = (int) ((eG - sG) * fraction) + sG;

        int sB = Color.blue(startColor);
        int eB = Color.blue(endColor);
        int calculateB = (int) ((eB - sB) * fraction) + sB;
        return Color.argb(calculateA, calculateR, calculateG, calculateB);
    }

    //字符串转颜色
    public static int parseStringColor(String colorValue) {
        if (TextUtils.isEmpty(colorValue)) {
            // Null or empty input falls back to a fully transparent color (alpha 00); other
            // strings that Color.parseColor cannot read throw IllegalArgumentException.
            colorValue = "#00333333";
        }
        return Color.parseColor(colorValue);
    }

    /**
     * 把Color值转换成#XXXXXX的字符串
     */
    public static String getColorHex(Context mContext, int color) {
        StringBuffer sb = new StringBuffer();
        int red;
        int green;
        int blue;
        // The color argument is a resource id and is resolved here; alpha is dropped and the
        // digits are lowercase.
        color = mContext.getResources().getColor(color);
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
        sb.append("#");
        sb.append(String.format("%02x", red));
        sb.append(String.format("%02x", green));
        sb.append(String.format("%02x", blue));
        return sb.toString();
    }


    /**
     * Works like getColorHex but takes a color that is already resolved, e.g. 0xFF336699 gives
     * "#336699".
     */
    public static String color2Hex(int color) {
        StringBuffer sb = new StringBuffer();
        int red;
        int green;
        int blue;
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
        sb.append("#");
        sb.append(String.format("%02x", red));
        sb.append(String.format("%02x", green));
        sb.append(String.format("%02x", blue));
        return sb.toString();
    }

}
