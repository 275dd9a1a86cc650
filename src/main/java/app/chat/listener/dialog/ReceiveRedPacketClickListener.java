/*
 * Opens the red envelope rain dialog for the given red packet, passing the packet's id through
 * setUrl and using the sign dialog's owner context. The sign dialog is dismissed only after the
 * rain dialog is shown.
 */
package app.chat.listener.dialog;

import android.view.View;

import com.app.chat.entity.RedPackEntity;

import app.chat.conversation.RedEnvRainDialog;

public class ReceiveRedPacketClickListener implements View.OnClickListener {

    public final TeamActSignDialog dialog;
    public final RedPackEntity entity;

    public ReceiveRedPacketClickListener(TeamActSignDialog dialog, RedPackEntity entity) {
        this.dialog = dialog;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        new RedEnvRainDialog(TeamActSignDialog.getOwnerContext(dialog))
                .setUrl(entity.getId())
                .show();
        dialog.dismiss();
    }
}
