// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting): the text of a drawn value.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class ValueFormatter {
    /** The value with one decimal; subclasses give their own text. */
    public String getFormattedValue(float value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
