/*
 * An ImageButton that drops its alpha to 0.5 while pressed or disabled and restores it to 1
 * otherwise.
 */
package com.frame.core.widget.aplhawidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** An image button that shows itself half transparent while pressed or disabled. */
public class AlphaImageButton extends ImageButton {
    public AlphaImageButton(Context context) {
        super(context);
    }

    public AlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // A disabled button stays dim even when the press ends.
        setAlpha(pressed || !isEnabled() ? 0.5f : 1f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Dims or restores straight away, so a disabled button looks disabled without waiting for
        // a press.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
