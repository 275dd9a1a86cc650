/*
 * On confirm, calls the sign dialog's callback if one is set, then dismisses the dialog; dismissal
 * happens whether or not a callback exists.
 */
package app.chat.listener.dialog;

import android.view.View;

public class ConfirmRedPacketClickListener implements View.OnClickListener {

    public final TeamActSignDialog dialog;

    public ConfirmRedPacketClickListener(TeamActSignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (TeamActSignDialog.getCallback(dialog) != null){
            TeamActSignDialog.getCallback(dialog).onConfirm();
        }
        dialog.dismiss();
    }
}
