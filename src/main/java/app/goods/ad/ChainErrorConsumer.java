/*
 * Handles an error in a link-chain request by showing the error's message as a short toast,
 * dismissing the loading dialog and then passing the same throwable to the callback.
 */
package app.goods.ad;

import android.app.Activity;

import com.frame.common.widget.GoodsChainLoadingDialog;
import com.frame.core.utils.ToastUtil;

import io.reactivex.functions.Consumer;

public class ChainErrorConsumer implements Consumer<Throwable> {
    public final GoodsAdHelper context;
    public final Activity activity;
    public final GoodsChainLoadingDialog dialog;
    public final Consumer callback;

    public ChainErrorConsumer(GoodsAdHelper context, Activity activity, GoodsChainLoadingDialog dialog, Consumer callback) {
        this.context = context;
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        ToastUtil.showShortToast(activity, error.getMessage());
        dialog.dismiss();
        // The callback runs last, after the dialog has been dismissed.
        callback.accept(error);
    }
}
