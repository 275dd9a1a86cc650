package app.goods.ad;

import android.app.Activity;

import com.frame.core.utils.ToastUtil;

import io.reactivex.functions.Consumer;

/**
 * A failed goods-link chain (runGoodsWithDialog): the message is shown as a toast and the error
 * goes on to the caller's callback.
 */
public class GoodsLinkErrorConsumer implements Consumer<Throwable> {
    public final GoodsAdHelper helper;
    public final Activity activity;
    public final Consumer callback;

    public GoodsLinkErrorConsumer(GoodsAdHelper helper, Activity activity, Consumer callback) {
        this.helper = helper;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        ToastUtil.showShortToast(activity, error.getMessage());
        callback.accept(error);
    }
}
