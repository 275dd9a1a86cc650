/*
 * Rotates the two rows of an AdverCashView when a scroll animation ends. It resets both offsets,
 * advances the position and notifies the listener. It then rebinds the row that scrolled out with
 * the next message and moves it behind the other row.
 */
package cash.adver.message;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.frame.common.widget.adview.AdverCashView;

public class AdverCashViewAnimListener extends AnimatorListenerAdapter {

    public final AdverCashView adverCashView;

    public AdverCashViewAnimListener(AdverCashView adverView) {
        this.adverCashView = adverView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AdverCashView.getFirstView(adverCashView).setTranslationY(0);
        AdverCashView.getSecondView(adverCashView).setTranslationY(0);

        View view = adverCashView.getChildAt(0);
        AdverCashView.getAndIncrementPosition(adverCashView);
        if (AdverCashView.getAdListener(adverCashView) != null) {
            AdverCashView.getAdListener(adverCashView).scrollLast(AdverCashView.getPosition(adverCashView));
        }
        if (AdverCashView.getAdapter(adverCashView) != null) {
            // Wraps the position with modulo getCount; with a position of 4 and three messages,
            // item 1 is bound.
            AdverCashView.getAdapter(adverCashView).bindView(view, AdverCashView.getAdapter(adverCashView).getItem(AdverCashView.getPosition(adverCashView) % AdverCashView.getAdapter(adverCashView).getCount()));
        }
        adverCashView.removeView(view);
        // Any exception from re-adding the row is printed and not rethrown.
        try {
            adverCashView.addView(view, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
