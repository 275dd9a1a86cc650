/*
 * LengthFilter trims typed or pasted text so the field never holds more than maxLength characters.
 */
package app.ui.widget;

import android.content.Context;
import android.text.InputFilter;

/** Caps an input at maxLength characters. */
public class TextLengthFilter extends InputFilter.LengthFilter {
    public final Context context;

    public TextLengthFilter(Context context, int maxLength) {
        super(maxLength);
        this.context = context;
    }
}
