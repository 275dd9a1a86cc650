/*
 * Click handler that hands the dialog's selected type to its callback, when set, then dismisses
 * the dialog.
 */
package app.dialog;

import android.view.View;

public class RedPackContract implements View.OnClickListener {
    public final PayTypeDialog dialog;

    public RedPackContract(PayTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PayTypeDialog.getCallback(dialog) != null) {
            try {
                PayTypeDialog.getCallback(dialog).accept(dialog.selectedType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even if the callback is missing or throws.
        dialog.dismiss();
    }
}
