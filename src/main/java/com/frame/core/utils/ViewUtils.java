/*
 * Fades views with their own property animators; each call first cancels the view's running fade,
 * so the latest call wins, and fadeOut wraps the caller's listener to hide the view at the end.
 */
package com.frame.core.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Fades a view in or out; with changeVisibility the view is shown before it fades in and gone once it has faded out. */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void fadeIn(View view, long duration, Animator.AnimatorListener listener, boolean changeVisibility) {
        if (view == null) return;
        view.animate().cancel();
        if (changeVisibility) {
            // Alpha drops to 0 before the view turns visible, so it never shows at full opacity
            // first.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(duration).setListener(listener);
    }

    public static void fadeOut(final View view, long duration, final Animator.AnimatorListener listener, final boolean changeVisibility) {
        if (view == null) return;
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (changeVisibility) view.setVisibility(View.GONE);
                // The caller's listener hears only the end of a fade-out, not its start or its
                // cancel.
                if (listener != null) listener.onAnimationEnd(animation);
            }
        });
    }
}
