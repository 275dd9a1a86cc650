/*
 * Draws a grey rounded track across the whole view, then a rounded fill from the left edge to
 * progress percent of the width, shaded with a left-to-right gradient of the fill colours; one
 * Paint and one RectF are reused for both shapes.
 */
package com.frame.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar: a grey track, filled from the left up to the progress (0 to 100) with
 * the fill colours as a gradient.
 */
public class AbHorizontalProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int[] fillColors = {Color.RED, Color.RED};
    private int progress;

    public AbHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public AbHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillColors(int[] colors) {
        // A LinearGradient needs at least two colours, so a single colour is doubled into a flat
        // gradient.
        fillColors = colors.length == 1 ? new int[] {colors[0], colors[0]} : colors;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 8 dp of height; an exact or smaller limit from the parent still wins through
        // resolveSize.
        int height = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        paint.setShader(null);
        paint.setColor(Color.LTGRAY);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // For example, 400 px wide at progress 25 ends the fill at x = 100.
        rect.right = getWidth() * progress / 100f;
        // The gradient spans only the filled part, so every colour shows at any progress; Math.max
        // keeps its length above zero at progress 0.
        paint.setShader(new LinearGradient(0, 0, Math.max(1, rect.right), 0, fillColors, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
