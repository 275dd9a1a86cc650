/*
 * Builds styled text for Android views: every method wraps the given string in a new
 * SpannableString, attaches one span over the character range from start (inclusive) to end
 * (exclusive), and returns it. Nothing is kept between calls, so two calls on the same text give
 * two separate strings, each with one style; combining styles means setting more spans on the
 * returned object. Every span uses SPAN_EXCLUSIVE_EXCLUSIVE, so if the result is copied into
 * editable text, characters typed exactly at either boundary fall outside the span. The context
 * argument is read only by absoluteSizeSp.
 */
package app.fee;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.frame.core.utils.ColorUtils;
import com.frame.core.utils.DisplayUtils;

public class SpanBuilder {

    /**
     * type takes the Typeface style constants, for example Typeface.BOLD or Typeface.BOLD_ITALIC,
     * and the span applies that style on top of the text's base typeface.
     */
    public SpannableString style(Context context,String text, int start, int end, int type) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new StyleSpan(type), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * color is a packed ARGB int, so the alpha byte must be set: 0xFFFF0000 is opaque red, while
     * 0xFF0000 has zero alpha and draws invisibly.
     */
    public SpannableString foregroundColor(Context context,String text, int start, int end, int color) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(color), start,
                end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpannableString foregroundColor(Context context,String text, int start, int end, String color) {
        SpannableString spannableString = new SpannableString(text);
        // The string is turned into an int by ColorUtils, and the rest matches the int overload
        // above; whatever that parser accepts or rejects decides which inputs work here.
        int colorValues = ColorUtils.parseStringColor(color);
        spannableString.setSpan(new ForegroundColorSpan(colorValues), start,
                end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpannableString relativeSize(Context context,String text, int start, int end, float proportion) {
        SpannableString spannableString = new SpannableString(text);
        // proportion multiplies the size the text would otherwise have, so 1.5f on 14px text draws
        // at 21px and 0.5f draws at 7px.
        spannableString.setSpan(new RelativeSizeSpan(proportion), start,
                end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // Applies from start to end.
    public SpannableString absoluteSize(Context context,String text, int start, int end, int size) {
        SpannableString spannableString = new SpannableString(text);
        // An end past the text length throws, because the span would pass the end of
        // the text.
        spannableString.setSpan(new AbsoluteSizeSpan(size), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // Applies from start to end.
    public SpannableString absoluteSizeDip(Context context,String text, int start, int end, int size) {
        SpannableString spannableString = new SpannableString(text);
        // The true flag makes AbsoluteSizeSpan treat size as dp, scaled by screen density when
        // drawn, where the method above uses raw pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(size, true), start,
                end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * size passes through DisplayUtils.sp2px and the result is used as a pixel size. Like the
     * two methods above, this one honours start and end.
     */
    public SpannableString absoluteSizeSp(Context context,String text, int start, int end, int size) {
        SpannableString spannableString = new SpannableString(text);
        // The conversion runs once, when the span is built, so the pixel size is fixed from the
        // context's display metrics at that moment.
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(context,size)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpannableString backgroundColor(Context context,String text, int start, int end, int color) {
        SpannableString spannableString = new SpannableString(text);
        // Fills behind the range with the given ARGB int; as with foregroundColor, a zero alpha
        // byte gives no visible fill.
        spannableString.setSpan(new BackgroundColorSpan(color), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpannableString backgroundColor(Context context,String text, int start, int end, String color) {
        SpannableString spannableString = new SpannableString(text);
        // Same as the int overload once ColorUtils has produced the color value.
        int colorValues = ColorUtils.parseStringColor(color);
        spannableString.setSpan(new BackgroundColorSpan(colorValues), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpannableString underline(Context context,String text, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new UnderlineSpan(), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpannableString typeface(Context context,String text, int start, int end, String family) {
        SpannableString spannableString = new SpannableString(text);
        // family is a font family name such as "monospace", "serif" or "sans-serif", looked up
        // when the text is drawn.
        spannableString.setSpan(new TypefaceSpan(family), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpannableString superscript(Context context,String text, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        // Raises the baseline of the range without shrinking it; pair it with relativeSize if
        // smaller text is wanted.
        spannableString.setSpan(new SuperscriptSpan(), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpannableString strikethrough(Context context,String text, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new StrikethroughSpan(), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpannableString subscript(Context context,String text, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        // Lowers the baseline of the range, the mirror of superscript, again leaving the size
        // unchanged.
        spannableString.setSpan(new SubscriptSpan(), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpannableString scaleX(Context context,String text, int start, int end, float size) {
        SpannableString spannableString = new SpannableString(text);
        // size scales glyph width only, so 2.0f draws the range twice as wide at the same height
        // and 0.5f half as wide.
        spannableString.setSpan(new ScaleXSpan(size), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
