/*
 * Animation update listener that scrolls the swipe menu layout horizontally to each animated
 * value, keeping vertical scroll at zero.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

import com.frame.core.widget.SwipeMenuLayout;

public class SwipeScrollListener2 implements ValueAnimator.AnimatorUpdateListener {
  public final SwipeMenuLayout layout;

  public SwipeScrollListener2(SwipeMenuLayout layout) {
    this.layout = layout;

  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    // The animator must produce Integer values, as ofInt does; other types fail the cast.
    layout.scrollTo((Integer) animator.getAnimatedValue(), 0);
  }
}
