// Stand-in for MPAndroidChart's DataSet (com.github.mikephil.charting): a labelled series of entries.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private String label;
    private List<Integer> colors = new ArrayList<>(Collections.singletonList(0xFF8CEAFF));
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private ValueFormatter valueFormatter;
    /** dp */
    private float valueTextSize = 17f;
    private List<Integer> valueTextColors = new ArrayList<>(Collections.singletonList(Color.BLACK));

    protected DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<Integer> getColors() {
        return colors;
    }

    /** The colours used in turn, one per entry (or per data set). */
    public void setColors(List<Integer> colors) {
        // A null or empty list falls back to one default colour here, whereas the library's
        // setColors stores the given list as it is.
        this.colors = colors == null || colors.isEmpty()
                ? new ArrayList<>(Collections.singletonList(0xFF8CEAFF)) : colors;
    }

    public int getColor() {
        return colors.get(0);
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setColor(int color) {
        colors = new ArrayList<>(Collections.singletonList(color));
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter == null ? new ValueFormatter() : valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float sizeDp) {
        // Stored in dp, whereas the library converts the value text size to pixels when it is set.
        valueTextSize = sizeDp;
    }

    public int getValueTextColor(int index) {
        return valueTextColors.get(index % valueTextColors.size());
    }

    public void setValueTextColors(List<Integer> colors) {
        if (colors != null && !colors.isEmpty()) {
            // A null or empty list is ignored and the previous colours are kept, whereas the
            // library's setter stores the given list as it is.
            valueTextColors = colors;
        }
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : entries) {
            min = Math.min(min, e.getY());
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : entries) {
            max = Math.max(max, e.getY());
        }
        return max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T e : entries) {
            min = Math.min(min, e.getX());
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T e : entries) {
            max = Math.max(max, e.getX());
        }
        return max;
    }
}
