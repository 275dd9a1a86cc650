/*
 * Click handler that dismisses its MessageDialog only when the dialog is cancelable; otherwise the
 * click does nothing.
 */
package app.dialog;

import android.view.View;

public class CancelableDismissListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public CancelableDismissListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.isCancelable()) {
            dialog.dismiss();
        }
    }
}
