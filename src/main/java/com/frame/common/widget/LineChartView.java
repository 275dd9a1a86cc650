/*
 * Draws a scrollable line chart from two parallel lists, x labels and y values, giving each pair
 * one fixed-width slot. onMeasure sizes the view from the label count. xOf and yOf turn a slot
 * index and a value into pixels for onDraw, onTouchEvent and the popup. A tap resolves to a slot,
 * records it in selection so onDraw enlarges that marker, and opens a popup at the point;
 * selection is the state that drawing and touch handling share.
 */
package com.frame.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ChartDismissListener;
import app.dialog.ScrollToBottomTask;

/**
 * The price-history line chart: one point per x label, its height scaled between the lowest and
 * highest y labels. Each point takes a fixed width, so a long history scrolls sideways; the chart
 * starts scrolled to its newest (rightmost) point. Tapping near a point shows its date and price
 * in a popup, and the point stays marked until the popup closes.
 */
public class LineChartView extends View {
    private static final int POINT_WIDTH_DP = 50;

    private final List<String> xItems = new ArrayList<>();
    private final List<Double> yItems = new ArrayList<>();
    private double minY;
    private double maxY;
    private double rangeMin;
    private double rangeMax;
    private HorizontalScrollView scrollView;
    private View parentView;
    /**
     * Index of the tapped point, or null for none; onDraw draws that point with a 5 dp radius
     * instead of 3 dp.
     */
    private Integer selection;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#FF002B"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(Color.parseColor("#FF002B"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static HorizontalScrollView getScrollView(LineChartView view) {
        return view.scrollView;
    }

    /**
     * Does not invalidate, so a new value shows only on the next redraw; null removes the enlarged
     * marker.
     */
    public static void setSelection(LineChartView view, Integer selection) {
        view.selection = selection;
    }

    public void setSc(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    /**
     * requestLayout is needed because the measured width depends on the label count; the scroll
     * task is posted only if setSc has already been called.
     */
    public void setXItem(List<String> items) {
        xItems.clear();
        if (items != null) xItems.addAll(items);
        requestLayout();
        if (scrollView != null) {
            scrollView.post(new ScrollToBottomTask(this));
        }
    }

    /**
     * Only redraws, because values change point heights but not the measured width.
     */
    public void setYItem(List<Double> items) {
        yItems.clear();
        if (items != null) yItems.addAll(items);
        invalidate();
    }

    public void setMinYValues(double min) {
        this.minY = min;
        invalidate();
    }

    public void setMaxYValue(double max) {
        this.maxY = max;
        invalidate();
    }

    /** The lowest and highest price of the history. */
    public void setYRange(double min, double max) {
        this.rangeMin = min;
        this.rangeMax = max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width ignores the parent's spec, so the view may be wider than its parent: 12 labels at
        // density 2 give 12 × 50 × 2 = 1200 px, and an empty list still gets one 100 px slot.
        int width = (int) (Math.max(1, xItems.size()) * POINT_WIDTH_DP * density);
        // Height falls back to 160 dp only when the parent leaves it unspecified; otherwise the
        // spec's size is used whatever its mode.
        int height = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                ? (int) (160 * density) : View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Centre of the slot: index 0 at density 2 sits at 0.5 × 100 = 50 px.
     */
    private float xOf(int index) {
        return (index + 0.5f) * POINT_WIDTH_DP * density;
    }

    /**
     * Maps the value linearly into a band from 10 dp below the top to 20 dp above the bottom,
     * which keeps the labels clear. With minY 10, maxY 20, value 15, height 400 and density 2, top
     * is 20, bottom is 360 and ratio is 0.5, so y = 190. Values outside minY..maxY are not
     * clamped, and a zero or negative span puts every point in the middle of the band.
     */
    private float yOf(double value) {
        float top = 10 * density;
        float bottom = getHeight() - 20 * density;
        double span = maxY - minY;
        double ratio = span <= 0 ? 0.5 : (value - minY) / span;
        return (float) (bottom - ratio * (bottom - top));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only complete pairs are drawn when the two lists differ in length.
        int count = Math.min(xItems.size(), yItems.size());
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float x = xOf(i);
            float y = yOf(yItems.get(i));
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            canvas.drawCircle(x, y, (selection != null && selection == i ? 5 : 3) * density, pointPaint);
            canvas.drawText(xItems.get(i), x, getHeight() - 5 * density, textPaint);
        }
        canvas.drawPath(path, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = Math.min(xItems.size(), yItems.size());
        if (event.getAction() == MotionEvent.ACTION_UP && count > 0) {
            // Slot index by integer division: x of 250 px at density 2 gives 250 / 100 = 2.
            int index = (int) (event.getX() / (POINT_WIDTH_DP * density));
            if (index >= 0 && index < count) {
                showSelection(index);
            }
            return true;
        }
        // Claiming ACTION_DOWN is what lets the later ACTION_UP reach this method.
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    private void showSelection(int index) {
        selection = index;
        invalidate();
        TextView text = new TextView(getContext());
        text.setBackgroundColor(Color.parseColor("#CC000000"));
        text.setTextColor(Color.WHITE);
        int padding = (int) (6 * density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(xItems.get(index) + "\n¥" + yItems.get(index));
        PopupWindow popup = new PopupWindow(text, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new ChartDismissListener(this));
        int[] location = new int[2];
        // The window location already reflects scrolling, so adding xOf and yOf places the popup's
        // top-left corner at the tapped point.
        getLocationInWindow(location);
        // parentView only supplies the window for the popup; without it the chart itself does.
        popup.showAtLocation(parentView != null ? parentView : this, Gravity.NO_GRAVITY,
                location[0] + (int) xOf(index), location[1] + (int) yOf(yItems.get(index)));
    }
}
