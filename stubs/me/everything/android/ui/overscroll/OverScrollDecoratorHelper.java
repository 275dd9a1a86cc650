// Stand-in for overscroll-decor (me.everything.android.ui.overscroll): iOS-style bounce at the edges.
package me.everything.android.ui.overscroll;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * Lets a vertical list or scroll view be dragged past its top or bottom edge: the view follows the
 * finger at a third of the drag and springs back when released.
 */
public final class OverScrollDecoratorHelper {
    private static final float DRAG_RATIO = 1f / 3f;
    private static final long BOUNCE_MS = 400;

    private OverScrollDecoratorHelper() {
    }

    /**
     * Returns nothing in this stub, whereas overscroll-decor's setUpOverScroll returns the
     * decorator it attaches, so a caller here cannot later detach or adjust the bounce effect.
     */
    public static void setUpOverScroll(ListView listView) {
        attach(listView);
    }

    public static void setUpOverScroll(ScrollView scrollView) {
        attach(scrollView);
    }

    private static void attach(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnTouchListener(new Bounce());
    }

    private static final class Bounce implements View.OnTouchListener {
        private float lastY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE: {
                    float y = event.getY();
                    float dy = y - lastY;
                    lastY = y;
                    float offset = v.getTranslationY();
                    boolean atTop = !v.canScrollVertically(-1);
                    boolean atBottom = !v.canScrollVertically(1);
                    if (dragging || (dy > 0 && atTop) || (dy < 0 && atBottom)) {
                        float next = offset + dy * DRAG_RATIO;
                        // stop the drag when the view is pulled back past its rest position
                        if (dragging && (offset > 0 && next < 0 || offset < 0 && next > 0)) {
                            next = 0;
                        }
                        dragging = next != 0;
                        v.setTranslationY(next);
                        return dragging;
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (v.getTranslationY() != 0) {
                        ObjectAnimator back = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, v.getTranslationY(), 0f);
                        back.setDuration(BOUNCE_MS);
                        back.setInterpolator(new DecelerateInterpolator());
                        back.start();
                    }
                    boolean consumed = dragging;
                    dragging = false;
                    return consumed;
                default:
                    return false;
            }
        }
    }
}
