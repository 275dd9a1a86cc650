/*
 * Replaces a run of text with a filled rounded badge that shows the span's own stored string in
 * white. getSize measures that string, adds padding and caches the result in width. draw then uses
 * width as the badge's right edge, so it relies on getSize having already run on the same span.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

import com.frame.common.R;

public class RoundBgSpan extends ReplacementSpan {
    public int color;
    public int width;
    public int radius;
    public Context context;
    public String text;

    public RoundBgSpan(Context context,int color, int radius, String text) {
        this.color = color;
        this.radius = radius;
        this.context = context;
        this.text = text;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int oldColor = paint.getColor();
        paint.setColor(color);
        paint.setAntiAlias(true);//防锯齿

        // ascent is negative, so the box runs from the top of the glyphs to their bottom around
        // baseline y, not over the whole line.
        canvas.drawRoundRect(new RectF(x, paint.ascent() + y, x + width, paint.descent() + y), radius, radius, paint);
        paint.setColor(context.getResources().getColor(R.color.white));
        // The whole of this.text is drawn. The text sits one
        // radius in from the left edge.
        canvas.drawText(this.text, 0, this.text.length(), x + radius, y, paint);
        // Puts back the caller's color so text drawn after this span keeps its own color.
        paint.setColor(oldColor);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // For example, a string measuring 40 px with radius 5 gives width 60. draw starts the text
        // at x + 5, which leaves 15 px after it.
        width = (int) (paint.measureText(this.text, 0, this.text.length()) + 4 * radius);
        return width;
    }
}
