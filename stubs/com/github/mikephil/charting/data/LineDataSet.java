// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting): a line's points and look.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    /** dp */
    private float lineWidth = 1f;
    /** dp */
    private float circleRadius = 4f;
    private int circleColor = 0xFF8CEAFF;
    private boolean drawCircleHole = true;
    private Mode mode = Mode.LINEAR;
    private float cubicIntensity = 0.2f;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** dp, kept between 0.2 and 10 */
    public void setLineWidth(float width) {
        // Stored in dp, whereas the library's LineDataSet converts the clamped width to pixels.
        lineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    /** dp, at least 1 */
    public void setCircleRadius(float radius) {
        // A radius below 1 becomes 1 here, whereas the library's LineDataSet ignores it and logs
        // an error.
        circleRadius = Math.max(1f, radius);
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public float getCubicIntensity() {
        return cubicIntensity;
    }

    /** Curve smoothness, kept between 0.05 and 1. */
    public void setCubicIntensity(float intensity) {
        cubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }
}
