/*
 * Error handler that shows the throwable's message as a short toast on the given activity, then
 * forwards the same throwable to the wrapped consumer.
 */
package app.goods.ad;

import android.app.Activity;

import com.frame.core.utils.ToastUtil;

import io.reactivex.functions.Consumer;

public class ErrorToastConsumer implements Consumer<Throwable> {
    public final GoodsAdHelper helper;

    public final Activity activity;

    public final Consumer consumer;

    public ErrorToastConsumer(GoodsAdHelper helper, Activity activity, Consumer consumer) {
        this.helper=helper;
        this.activity=activity;
        this.consumer=consumer;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ToastUtil.showShortToast(activity, throwable.getMessage());
        // The toast comes first, so it still shows even if the wrapped consumer throws.
        consumer.accept(throwable);
    }
}
