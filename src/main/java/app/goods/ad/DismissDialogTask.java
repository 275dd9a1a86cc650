/*
 * Dismisses the loading dialog, then reports true to the callback, packaged as a Runnable for
 * later execution.
 */
package app.goods.ad;

import com.frame.common.widget.GoodsChainLoadingDialog;

import io.reactivex.functions.Consumer;

public class DismissDialogTask implements Runnable {
    public final GoodsAdHelper host;
    public final GoodsChainLoadingDialog dialog;
    public final Consumer callback;

    public DismissDialogTask(GoodsAdHelper host,
                             GoodsChainLoadingDialog dialog, Consumer callback) {
        this.host = host;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The dialog is closed before the callback runs, so a failing callback cannot leave it
        // open.
        dialog.dismiss();
        // A callback exception is only printed, never rethrown.
        try {
            callback.accept(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
