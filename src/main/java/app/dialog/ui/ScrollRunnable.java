/*
 * Runnable that calls DiscreteScrollView.restoreScroll on its stored view, so that the call can be
 * deferred until the runnable runs.
 */
package app.dialog.ui;

import com.frame.common.widget.manager.DiscreteScrollView;

public class ScrollRunnable implements Runnable {
    public final DiscreteScrollView scrollView;

    public ScrollRunnable(DiscreteScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        DiscreteScrollView.restoreScroll(scrollView);
    }
}
