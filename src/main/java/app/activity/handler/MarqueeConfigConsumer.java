/*
 * Receives the marquee config bean and hands it to the activity's UI thread inside a
 * MarqueeRunnable. The runnable gets this consumer, so it can read the presenter, activity, stored
 * string and view through the final fields.
 */
package app.activity.handler;

import app.goods.core.ad.*;
import android.app.Activity;

import com.frame.common.widget.MarqueeTextView;
import com.frame.core.entity.MarqueeConfigBean;

import io.reactivex.functions.Consumer;

public class MarqueeConfigConsumer implements Consumer<MarqueeConfigBean> {
    public final BaseActivityPresenter presenter;
    public final Activity activity;
    /**
     * String read in getMarqueeData under SHOP_MARQUE_CONFIG, or "" when nothing was stored.
     */
    public final String closedLampTypes;
    public final MarqueeTextView marqueeView;

    public MarqueeConfigConsumer(BaseActivityPresenter baseActivityPresenter,Activity activity,String closedLampTypes,MarqueeTextView marqueeTextView) {
        presenter = baseActivityPresenter;
        this.activity = activity;
        this.closedLampTypes = closedLampTypes;
        marqueeView = marqueeTextView;
    }

    @Override
    public void accept(MarqueeConfigBean marqueeConfigBean) throws Exception {
        // runOnUiThread runs at once if already on the UI thread, otherwise it queues the
        // runnable.
        activity.runOnUiThread(new MarqueeRunnable(this,marqueeConfigBean));
    }

}
