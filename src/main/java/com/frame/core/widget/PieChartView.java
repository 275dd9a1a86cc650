/*
 * Draws a pie of PieModel slices inside a centred square. setData copies the models into its own
 * list, and refresh asks for a redraw. setData alone shows nothing new until refresh or some other
 * redraw. Each slice sweeps its percent times 360 degrees onward from where the previous slice
 * ended.
 */
package com.frame.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.frame.core.entity.PieModel;

import java.util.ArrayList;
import java.util.List;

/** A plain pie chart: one slice per PieModel, drawn clockwise from the top; grey when empty. */
public class PieChartView extends View {
    /** Slice colours by platform row, in the order of the earnings list. */
    public static final int[] colors = {
            Color.parseColor("#FF5405"), Color.parseColor("#F51F27"), Color.parseColor("#6DAAE1"),
            Color.parseColor("#E1007F"), Color.parseColor("#79BF31"), Color.parseColor("#FBBC11"),
            Color.parseColor("#0099FF")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final List<PieModel> data = new ArrayList<>();

    public PieChartView(Context context) {
        super(context);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<PieModel> models) {
        data.clear();
        if (models != null) data.addAll(models);
    }

    public List<PieModel> getData() {
        // This returns the live internal list, so edits made through it show at the next redraw.
        return data;
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The side is the smaller content dimension. A view with no room left after padding draws
        // nothing.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        // Example: 300 by 200 with no padding gives size 200, left 50 and top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left, top, left + size, top + size);
        if (data.isEmpty()) {
            paint.setColor(Color.LTGRAY);
            canvas.drawOval(oval, paint);
            return;
        }
        // -90 degrees is the top, and positive sweeps run clockwise on an Android canvas.
        float start = -90;
        for (PieModel m : data) {
            // percent is a fraction: 0.25 sweeps 90 degrees. Fractions summing below 1 leave part
            // of the circle undrawn; above 1, the last slices overlap the first.
            float sweep = m.percent * 360f;
            paint.setColor(m.color);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
