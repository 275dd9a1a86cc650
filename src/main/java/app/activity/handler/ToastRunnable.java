package app.activity.handler;

import android.view.View;

import com.frame.core.base.BaseApp;
import com.frame.core.utils.ToastUtil;

public class ToastRunnable implements Runnable {
    public final String message;
    public final MarqueeTextConsumer owner;

    public ToastRunnable(MarqueeTextConsumer marqueeTextConsumer, String message) {
        this.owner = marqueeTextConsumer;
        this.message = message;
    }

    @Override
    public void run() {
        // Hides the marquee, then shows the message as a short toast using the
        // application context.
        this.owner.marqueeView.setVisibility(View.GONE);
        ToastUtil.showShortToast(BaseApp.getInstance().getApplicationContext(), this.message);
    }
}
