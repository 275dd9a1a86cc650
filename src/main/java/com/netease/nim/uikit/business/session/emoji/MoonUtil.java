package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

/** Puts a message text into a text view. The app ships no emoji pictures, so the text shows as it is. */
public class MoonUtil {
    public static void identifyFaceExpressionAndATags(Context context, TextView textView, String value, int align) {
        textView.setText(new SpannableString(value == null ? "" : value));
    }
}
