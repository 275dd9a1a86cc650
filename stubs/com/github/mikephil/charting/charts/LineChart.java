// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting): lines through points on two axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;
import java.util.Locale;

/**
 * The x axis runs along the bottom or top, the left (and, when enabled, right) y axis up the
 * sides; each axis spans its set minimum and maximum, else the data's. Each data set is a line
 * (straight, stepped or a Bezier curve) with a circle at every point.
 */
public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    private static float[] range(AxisBase axis, float dataMin, float dataMax) {
        float min = axis.isAxisMinCustom() ? axis.getAxisMinimum() : dataMin;
        float max = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : dataMax;
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    private static String label(float v) {
        // Labels show whole numbers without decimals and others with one decimal here; the library
        // formats them with the axis's value formatter.
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.1f", v);
    }

    @Override
    protected void drawData(Canvas canvas, LineData data) {
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        if (xMin > xMax) {
            xMin = 0;
            xMax = 1;
            yMin = 0;
            yMax = 1;
        }
        float[] xr = range(xAxis, xMin, xMax);
        // The left axis's range serves every set and the right axis here; in the library, each y
        // axis takes its own range from the sets that depend on it.
        float[] yr = range(axisLeft, yMin, yMax);

        RectF c = contentRect();
        textPaint.setTypeface(axisLeft.getTypeface());
        textPaint.setTextSize(dp(axisLeft.getTextSize()));
        float leftLabelWidth = axisLeft.isEnabled() ? textPaint.measureText(label(yr[1])) + dp(6) : 0;
        textPaint.setTextSize(dp(axisRight.getTextSize()));
        float rightLabelWidth = axisRight.isEnabled() ? textPaint.measureText(label(yr[1])) + dp(6) : 0;
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        float xLabelHeight = xAxis.isEnabled() ? textPaint.getFontSpacing() + dp(4) : 0;
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        RectF plot = new RectF(c.left + leftLabelWidth, c.top + (xTop ? xLabelHeight : 0),
                c.right - rightLabelWidth, c.bottom - (xTop ? 0 : xLabelHeight));
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }

        drawXAxis(canvas, plot, xr, xTop);
        drawYAxis(canvas, plot, yr, axisLeft, true);
        drawYAxis(canvas, plot, yr, axisRight, false);

        for (LineDataSet set : data.getDataSets()) {
            drawSet(canvas, set, plot, xr, yr);
        }
    }

    private float px(float x, RectF plot, float[] xr) {
        return plot.left + (x - xr[0]) / (xr[1] - xr[0]) * plot.width();
    }

    private float py(float y, RectF plot, float[] yr) {
        // The animation grows from the axis minimum in this stub; the library multiplies the y
        // value by the phase, so points rise from zero. With an axis of 10..20, y 20 and phase
        // 0.5, this gives 15 here but 10 in the library.
        float scaled = yr[0] + (y - yr[0]) * phaseY;
        return plot.bottom - (scaled - yr[0]) / (yr[1] - yr[0]) * plot.height();
    }

    private void drawXAxis(Canvas canvas, RectF plot, float[] xr, boolean top) {
        if (!xAxis.isEnabled()) {
            return;
        }
        gridPaint.setStrokeWidth(dp(1));
        float step = Math.max(xAxis.getGranularity(), (xr[1] - xr[0]) / Math.max(1, xAxis.getLabelCount() - 1));
        if (xAxis.getGranularity() > 0) {
            step = (float) Math.ceil(step / xAxis.getGranularity()) * xAxis.getGranularity();
        }
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setTypeface(xAxis.getTypeface());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float labelY = top ? plot.top - dp(4) : plot.bottom + dp(2) - textPaint.ascent();
        for (float v = xr[0]; v <= xr[1] + step / 1000f; v += step) {
            float x = px(v, plot, xr);
            if (xAxis.isDrawGridLinesEnabled()) {
                gridPaint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, plot.top, x, plot.bottom, gridPaint);
            }
            canvas.drawText(label(v), x, labelY, textPaint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            gridPaint.setColor(xAxis.getAxisLineColor());
            float y = top ? plot.top : plot.bottom;
            canvas.drawLine(plot.left, y, plot.right, y, gridPaint);
        }
    }

    private void drawYAxis(Canvas canvas, RectF plot, float[] yr, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        gridPaint.setStrokeWidth(dp(1));
        int count = axis.getLabelCount();
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setTypeface(axis.getTypeface());
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float step = (yr[1] - yr[0]) / Math.max(1, count - 1);
        if (!axis.isForceLabelsEnabled() && axis.getGranularity() > 0) {
            step = Math.max(axis.getGranularity(), (float) Math.ceil(step / axis.getGranularity()) * axis.getGranularity());
        }
        for (int i = 0; i < count; i++) {
            float v = yr[0] + i * step;
            if (v > yr[1] + step / 1000f) {
                break;
            }
            float y = plot.bottom - (v - yr[0]) / (yr[1] - yr[0]) * plot.height();
            // Only the left axis draws grid lines here; the library draws them for each enabled
            // axis that has them turned on.
            if (axis.isDrawGridLinesEnabled() && left) {
                gridPaint.setColor(axis.getGridColor());
                canvas.drawLine(plot.left, y, plot.right, y, gridPaint);
            }
            float x = left ? plot.left - dp(3) : plot.right + dp(3);
            canvas.drawText(label(v), x, y - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            gridPaint.setColor(axis.getAxisLineColor());
            float x = left ? plot.left : plot.right;
            canvas.drawLine(x, plot.top, x, plot.bottom, gridPaint);
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set, RectF plot, float[] xr, float[] yr) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        Path path = new Path();
        float prevX = px(entries.get(0).getX(), plot, xr);
        float prevY = py(entries.get(0).getY(), plot, yr);
        path.moveTo(prevX, prevY);
        for (int i = 1; i < entries.size(); i++) {
            float x = px(entries.get(i).getX(), plot, xr);
            float y = py(entries.get(i).getY(), plot, yr);
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(x, prevY);
                    path.lineTo(x, y);
                    break;
                case CUBIC_BEZIER: {
                    // control points follow the slope through the neighbouring points
                    float ppX = i >= 2 ? px(entries.get(i - 2).getX(), plot, xr) : prevX;
                    float ppY = i >= 2 ? py(entries.get(i - 2).getY(), plot, yr) : prevY;
                    float nX = i + 1 < entries.size() ? px(entries.get(i + 1).getX(), plot, xr) : x;
                    float nY = i + 1 < entries.size() ? py(entries.get(i + 1).getY(), plot, yr) : y;
                    float k = set.getCubicIntensity();
                    path.cubicTo(prevX + (x - ppX) * k, prevY + (y - ppY) * k,
                            x - (nX - prevX) * k, y - (nY - prevY) * k, x, y);
                    break;
                }
                case HORIZONTAL_BEZIER: {
                    float midX = prevX + (x - prevX) / 2f;
                    path.cubicTo(midX, prevY, midX, y, x, y);
                    break;
                }
                default:
                    path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        linePaint.setColor(set.getColor());
        canvas.drawPath(path, linePaint);

        float r = dp(set.getCircleRadius());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(set.getValueTextSize()));
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = px(e.getX(), plot, xr);
            float y = py(e.getY(), plot, yr);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, r, linePaint);
            if (set.isDrawCircleHoleEnabled()) {
                // The hole is always white here; the library uses the set's circle hole color,
                // which is white by default.
                linePaint.setColor(0xFFFFFFFF);
                canvas.drawCircle(x, y, r / 2f, linePaint);
            }
            if (set.isDrawValuesEnabled()) {
                textPaint.setColor(set.getValueTextColor(i));
                canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), x, y - r - dp(3), textPaint);
            }
        }
    }
}
