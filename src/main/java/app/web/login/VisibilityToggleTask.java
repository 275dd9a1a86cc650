package app.web.login;

import com.kepler.jd.sdk.JdView;

public class VisibilityToggleTask implements Runnable {
    public final JdViewCallback callback;

    public VisibilityToggleTask(JdViewCallback jdViewCallback) {
        this.callback = jdViewCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        JdView.櫓昛刓叡賜(this.callback.view).眥教濡撊硁楐();
        // Flips the view's visibility; the touch dispatch target is cleared when hiding and set
        // when showing, so both stay paired.
        if (JdView.刻槒唱镧詴(this.callback.view).isShown()) {
            // 4 is INVISIBLE, so the view keeps its layout space.
            JdView.刻槒唱镧詴(this.callback.view).setVisibility(4);
            JdView.肌緭(this.callback.view).setDispatchTouchEventBack(null);
        } else {
            JdView.刻槒唱镧詴(this.callback.view).setVisibility(0);
            JdView.肌緭(this.callback.view).setDispatchTouchEventBack(JdView.蝸餺閃喍(this.callback.view));
        }
    }
}
