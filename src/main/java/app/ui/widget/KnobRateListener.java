/*
 * Animation update listener that passes each frame's animated value to the switch button as its
 * knob move rate.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

import com.frame.core.widget.UISwitchButton;

public class KnobRateListener implements ValueAnimator.AnimatorUpdateListener {

  public final UISwitchButton button;

  public KnobRateListener(UISwitchButton button) {
    this.button = button;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Float values, as ValueAnimator.ofFloat does; other types fail the
    // cast.
    button.setKnobMoveRate((float) animation.getAnimatedValue());
  }

}
