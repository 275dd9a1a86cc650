package app.activity.handler;

import app.goods.core.ad.*;
import android.text.TextUtils;
import android.view.View;

import com.frame.core.entity.MarqueeConfigBean;

public class MarqueeRunnable implements Runnable {
    public final MarqueeConfigConsumer consumer;
    public final MarqueeConfigBean config;

    public MarqueeRunnable(MarqueeConfigConsumer marqueeConfigConsumer, MarqueeConfigBean marqueeConfigBean) {
        this.consumer = marqueeConfigConsumer;
        this.config = marqueeConfigBean;
    }

    @Override
    public void run() {
        // Closed lamp types are kept as a comma-separated list; a closed type stays hidden
        if (!TextUtils.isEmpty(this.consumer.closedLampTypes)) {
            if (this.consumer.closedLampTypes != null) {
                if (this.config != null) {
                    // The lamp type is wrapped in commas before the lookup, so each entry in the
                    // list is expected to end with a comma, as in "2,5,".
                    if (("," + this.consumer.closedLampTypes).contains("," + this.config.getLampType() + ",")) {
                        this.consumer.marqueeView.setVisibility(View.GONE);
                        return;
                    }
                }
            }
        }
        // The marquee shows only when status is 1 and the content is not empty. A null config
        // hides it.
        if (this.config == null || this.config.getStatus() != 1 || TextUtils.isEmpty(this.config.getContent())) {
            this.consumer.marqueeView.setVisibility(View.GONE);
            return;
        }
        this.consumer.marqueeView.setData(this.config);
        this.consumer.marqueeView.setVisibility(View.VISIBLE);
    }
}
