/*
 * Click handler that first dismisses its MessageDialog, then passes the same clicked view on to
 * the dialog's contentClickListener, which must be non-null.
 */
package app.dialog;

import android.view.View;

public class CommonDialogForwardClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public CommonDialogForwardClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.contentClickListener.onClick(view);
    }
}
