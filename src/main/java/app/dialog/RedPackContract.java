/*
 * Click handler that passes the dialog's selected type to its callback, if one exists, and prints
 * any exception the callback throws. It then dismisses the dialog, even after such an exception.
 */
package app.dialog;

import android.view.View;

public class RedPackContract implements View.OnClickListener {
    public final CashCopPriceDialog dialog;

    public RedPackContract(CashCopPriceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (CashCopPriceDialog.getCallback(dialog) != null) {
            try {
                CashCopPriceDialog.getCallback(dialog).accept(dialog.selectedType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
