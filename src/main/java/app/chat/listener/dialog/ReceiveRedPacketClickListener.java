/*
 * Receive button handler that opens a red envelope rain dialog and then dismisses this dialog.
 */
package app.chat.listener.dialog;

import android.view.View;

import com.app.chat.entity.RedPackEntity;

import app.chat.conversation.RedEnvRainDialog;

public class ReceiveRedPacketClickListener implements View.OnClickListener {

    public final NumberFormatUtil dialog;
    public final RedPackEntity entity;

    public ReceiveRedPacketClickListener(NumberFormatUtil dialog, RedPackEntity entity) {
        this.dialog = dialog;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The rain dialog is built on the host context and takes the entity id as its URL. It is
        // shown before this dialog is dismissed.
        new RedEnvRainDialog(NumberFormatUtil.getHostContext(dialog))
                .setUrl(entity.getId())
                .show();
        dialog.dismiss();
    }
}
