/*
 * Closes the loading dialog and then calls the callback with true, as a Runnable that can be
 * posted to run later.
 */
package app.goods.ad;

import com.frame.common.widget.GoodsChainLoadingDialog;

import io.reactivex.functions.Consumer;

public class DismissDialogAndNotify implements Runnable {
    public final GoodsAdHelper host;
    public final GoodsChainLoadingDialog dialog;
    public final Consumer callback;

    public DismissDialogAndNotify(GoodsAdHelper host,
                                  GoodsChainLoadingDialog dialog, Consumer callback) {
        this.host = host;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Dismissing first means the dialog closes even when the callback fails.
        dialog.dismiss();
        // Exceptions from the callback are printed and swallowed, so run() itself never throws.
        try {
            callback.accept(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
