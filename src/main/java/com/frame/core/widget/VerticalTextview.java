/*
 * Shows one line from a list of strings at a time and can advance to the next one on a timer,
 * looping back to the first. The next runnable is the only code that moves currentId and changes
 * the text. setTextList runs it once immediately, and startAutoScroll and stopAutoScroll post or
 * cancel it on the main-thread handler. A tap reports currentId, the index of the line on show.
 */
package com.frame.core.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of text that scrolls upwards through a list of texts, one at a time; a tap reports the
 * position of the text shown.
 */
public class VerticalTextview extends TextSwitcher {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<String> textList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * How long each line stays before the next one, in milliseconds.
     */
    private long textStillTime = 3000;
    private long animTime = 300;
    private int textColor = 0xff999999;
    /**
     * Index of the line on show; -1 means nothing has been shown since the list was last set.
     */
    private int currentId = -1;
    private boolean scrolling;
    private OnItemClickListener onItemClickListener;

    /**
     * Advances with wrap-around: with 3 texts and currentId 2, the next index is (2 + 1) % 3 = 0.
     * It posts itself again only while scrolling and only when there is more than one text, so a
     * single line never re-posts.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (textList.isEmpty()) return;
            currentId = (currentId + 1) % textList.size();
            setText(textList.get(currentId));
            if (scrolling && textList.size() > 1) handler.postDelayed(this, textStillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory builds each child TextView with the current textColor and a fixed 13sp size.
        // Later style calls change the existing children directly.
        setFactory(() -> {
            TextView t = new TextView(getContext());
            t.setGravity(Gravity.CENTER_VERTICAL);
            t.setSingleLine();
            t.setTextSize(13);
            t.setTextColor(textColor);
            return t;
        });
        setOnClickListener(v -> {
            // The bounds check covers the -1 start value and an empty list, so the listener only
            // gets a valid index.
            if (onItemClickListener != null && currentId >= 0 && currentId < textList.size()) {
                onItemClickListener.onItemClick(currentId);
            }
        });
    }

    /**
     * The list is copied, so later changes to the caller's list don't affect this view. The
     * pending advance is removed before next.run() so that two timers never run at once. Running
     * next immediately shows index 0, because currentId is reset to -1.
     */
    public void setTextList(List<String> list) {
        textList.clear();
        if (list != null) textList.addAll(list);
        currentId = -1;
        handler.removeCallbacks(next);
        next.run();
    }

    public void setTextStillTime(long time) {
        textStillTime = time;
    }

    public long getTextStillTime() {
        return textStillTime;
    }

    public void setAnimTime(long time) {
        animTime = time;
        // The incoming line slides from one own height below (1) to its place (0), and the
        // outgoing line slides from its place up to one height above (-1). Both use the given
        // duration.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(time);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(time);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public long getAnimTime() {
        return animTime;
    }

    /**
     * Stores the colour for views the factory creates later and recolours the children that
     * already exist.
     */
    public void setTextColor(int color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) ((TextView) child).setTextColor(color);
        }
    }

    /** Text size (sp), padding around the text (dp) and text colour of every line. */
    public void setTextStyle(float textSize, int padding, int color) {
        // Converts dp to pixels with the screen density: 8dp at density 2 gives 16px. The same
        // padding is applied on all four sides.
        int px = (int) (padding * getResources().getDisplayMetrics().density);
        setPadding(px, px, px, px);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) ((TextView) child).setTextSize(textSize);
        }
        setTextColor(color);
    }

    /**
     * Pending callbacks are removed first so repeated calls don't stack timers. The first advance
     * comes after a full textStillTime, and only when there are at least two texts.
     */
    public void startAutoScroll() {
        scrolling = true;
        handler.removeCallbacks(next);
        if (textList.size() > 1) handler.postDelayed(next, textStillTime);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
