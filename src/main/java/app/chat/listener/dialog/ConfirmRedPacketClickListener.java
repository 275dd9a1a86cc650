/*
 * Confirm button handler that notifies the dialog's callback when one is set, then dismisses the
 * dialog, so dismissal happens even without a callback.
 */
package app.chat.listener.dialog;

import android.view.View;

public class ConfirmRedPacketClickListener implements View.OnClickListener {

    public final NumberFormatUtil dialog;

    public ConfirmRedPacketClickListener(NumberFormatUtil dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (NumberFormatUtil.getCallback(dialog) != null){
            NumberFormatUtil.getCallback(dialog).onConfirm();
        }
        dialog.dismiss();
    }
}
