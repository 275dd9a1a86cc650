/*
 * Runs at the end of each AdverView scroll animation. It zeroes both rows' offsets and advances
 * the position, then tells the listener. The first child, which just scrolled out, is rebound to
 * the next message and re-added at index 1.
 */
package cash.adver.message;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.frame.common.widget.adview.AdverView;

public class AdverViewAnimListener extends AnimatorListenerAdapter {

    public final AdverView adverView;

    public AdverViewAnimListener(AdverView adverView) {
        this.adverView = adverView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AdverView.getFirstView(adverView).setTranslationY(0);
        AdverView.getSecondView(adverView).setTranslationY(0);

        View view = adverView.getChildAt(0);
        AdverView.getAndIncrementPosition(adverView);
        if (AdverView.getAdListener(adverView) != null) {
            AdverView.getAdListener(adverView).scrollLast(AdverView.getPosition(adverView));
        }
        if (AdverView.getAdapter(adverView) != null) {
            // Position wraps modulo getCount; for example, position 5 with two messages binds item
            // 1.
            AdverView.getAdapter(adverView).bindView(view, AdverView.getAdapter(adverView).getItem(AdverView.getPosition(adverView) % AdverView.getAdapter(adverView).getCount()));
        }
        adverView.removeView(view);
        try {
            adverView.addView(view, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
