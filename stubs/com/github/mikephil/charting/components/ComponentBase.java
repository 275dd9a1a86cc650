// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting): a chart part's common settings.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    /** Text size in dp. */
    private float textSize = 10f;
    private Typeface typeface;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    /** dp, kept between 6 and 24 */
    public void setTextSize(float size) {
        // The size is kept in dp and returned as dp by getTextSize, whereas the library converts
        // it to pixels when it is set.
        textSize = Math.max(6f, Math.min(24f, size));
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
