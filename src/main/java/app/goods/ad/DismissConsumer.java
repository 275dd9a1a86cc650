/*
 * Forwards each Boolean result to the callback and then dismisses the loading dialog.
 */
package app.goods.ad;

import com.frame.common.widget.GoodsChainLoadingDialog;

import io.reactivex.functions.Consumer;

public class DismissConsumer implements Consumer<Boolean> {
    public final GoodsAdHelper context;
    public final Consumer callback;
    public final GoodsChainLoadingDialog dialog;

    public DismissConsumer(GoodsAdHelper context, Consumer callback, GoodsChainLoadingDialog dialog) {
        this.context = context;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        // If the callback throws, dismiss is skipped and the dialog stays on screen.
        callback.accept(aBoolean);
        dialog.dismiss();
    }
}
