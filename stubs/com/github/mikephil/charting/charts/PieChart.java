// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting): slices of a circle.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Each entry is a slice sized by its share of the total, drawn clockwise from the rotation angle
 * with the data set's colours in turn. A hole (percent of the radius) may be cut out of the
 * middle. Values are written inside the slices, or outside at the end of a two-part line.
 */
public class PieChart extends Chart<PieData> {
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean drawSlicesUnderHole;
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private int holeColor = Color.WHITE;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    /** Percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    /** Percent of the pie's radius; a faint ring drawn around the hole. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    /** Degrees clockwise from three o'clock where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = ((angle % 360f) + 360f) % 360f;
        invalidate();
    }

    public void setDrawSlicesUnderHole(boolean enabled) {
        // The flag is only stored and drawData never reads it: slices are always drawn as full
        // wedges with the hole painted over them. In the library, turning it off draws the slices
        // as rings that leave the hole area empty.
        drawSlicesUnderHole = enabled;
    }

    public boolean isDrawSlicesUnderHoleEnabled() {
        return drawSlicesUnderHole;
    }

    public void setRotationEnabled(boolean enabled) {
        // The flag is only stored, and this stub has no touch handling, whereas the library's
        // PieChart lets the user spin the pie by touch when rotation is enabled.
        rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    @Override
    protected void drawData(Canvas canvas, PieData data) {
        PieDataSet set = data.getDataSet();
        float total = data.getYValueSum();
        RectF content = contentRect();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float radius = Math.min(content.width(), content.height()) / 2f;
        if (outside && set.isDrawValuesEnabled()) {
            radius /= 1f + set.getValueLinePart1Length() * 0.6f;
        }
        if (radius <= 0 || total <= 0) {
            return;
        }
        float cx = content.centerX();
        float cy = content.centerY();
        RectF circle = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float gapDeg = set.getEntryCount() > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;

        float angle = rotationAngle;
        int count = set.getEntryCount();
        for (int i = 0; i < count; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * phaseY;
            if (sweep > 0) {
                slicePaint.setStyle(Paint.Style.FILL);
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(circle, angle + gapDeg / 2f, Math.max(0f, sweep - gapDeg), true, slicePaint);
            }
            angle += sweep;
        }

        float hole = radius * holeRadius / 100f;
        if (hole > 0) {
            float ring = radius * transparentCircleRadius / 100f;
            if (ring > hole) {
                // The faint ring takes the hole colour at alpha 100, whereas the library's
                // PieChart draws it with its own transparent-circle colour and alpha, which
                // default to white and 100.
                slicePaint.setColor(Color.argb(100, Color.red(holeColor), Color.green(holeColor), Color.blue(holeColor)));
                canvas.drawCircle(cx, cy, ring, slicePaint);
            }
            slicePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, hole, slicePaint);
        }
        if (drawCenterText && hole > 0 && centerText.length() > 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(12));
            canvas.drawText(centerText.toString(), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
        drawValues(canvas, set, total, cx, cy, radius, hole, outside);
    }

    private void drawValues(Canvas canvas, PieDataSet set, float total, float cx, float cy,
                            float radius, float hole, boolean outside) {
        textPaint.setTextSize(dp(set.getValueTextSize()));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            StringBuilder text = new StringBuilder();
            if (set.isDrawValuesEnabled()) {
                text.append(set.getValueFormatter().getFormattedValue(e.getValue()));
            }
            // The entry label is joined to the value and placed with it according to the y value
            // position, so the x value position is ignored. The library positions entry labels by
            // the x value position on their own.
            if (drawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty()) {
                text.append(text.length() > 0 ? " " : "").append(e.getLabel());
            }
            if (text.length() == 0 || sweep <= 0) {
                continue;
            }
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            textPaint.setColor(set.getValueTextColor(i));
            if (!outside) {
                float r = hole > 0 ? (radius + hole) / 2f : radius * 0.6f;
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text.toString(), cx + r * cos, cy + r * sin - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
                continue;
            }
            float start = radius * set.getValueLinePart1OffsetPercentage() / 100f;
            float part1 = radius * set.getValueLinePart1Length() * 0.6f;
            float part2 = radius * set.getValueLinePart2Length() * 0.6f;
            if (set.getValueLineVariableLength()) {
                part1 *= 0.5f + 0.5f * Math.abs(sin);
            }
            float x1 = cx + start * cos;
            float y1 = cy + start * sin;
            float x2 = cx + (radius + part1) * cos;
            float y2 = cy + (radius + part1) * sin;
            float x3 = cos >= 0 ? x2 + part2 : x2 - part2;
            linePaint.setColor(set.isUsingSliceColorAsValueLineColor() ? set.getColor(i) : Color.BLACK);
            canvas.drawLine(x1, y1, x2, y2, linePaint);
            canvas.drawLine(x2, y2, x3, y2, linePaint);
            textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float pad = dp(2);
            canvas.drawText(text.toString(), cos >= 0 ? x3 + pad : x3 - pad,
                    y2 - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
    }
}
