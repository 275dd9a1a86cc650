/*
 * Forwards the dialog's dismiss event to its callback's onDismiss. When no callback is set it does
 * nothing, so callers need not register one.
 */
package app.chat.listener.dialog;

import app.listener.dialog.base.popup.DialogContract;

public class DialogDismissListener implements DialogContract.DismissCallback {

    public final NumberFormatUtil dialog;

    public DialogDismissListener(NumberFormatUtil dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        if (NumberFormatUtil.getCallback(dialog) != null) {
            NumberFormatUtil.getCallback(dialog).onDismiss();
        }
    }
}
