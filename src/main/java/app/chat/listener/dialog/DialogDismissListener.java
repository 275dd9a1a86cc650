/*
 * Relays the dialog's dismiss event to the callback held by the sign dialog, doing nothing when
 * none is set, so callers need not register one.
 */
package app.chat.listener.dialog;

import app.listener.dialog.base.popup.DialogContract;

public class DialogDismissListener implements DialogContract.DismissCallback {

    public final TeamActSignDialog dialog;

    public DialogDismissListener(TeamActSignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        if (TeamActSignDialog.getCallback(dialog) != null) {
            TeamActSignDialog.getCallback(dialog).onDismiss();
        }
    }
}
