/*
 * Feeds each animation frame into a UISwitchButton. The animator's current value, which must be a
 * Float or the cast throws, becomes the button's inner content rate.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

import com.frame.core.widget.UISwitchButton;

public class SwitchAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final UISwitchButton switchButton;

    public SwitchAnimatorListener(UISwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        float x = (Float) animation.getAnimatedValue();
        switchButton.setInnerContentRate(x);
    }
}
