/*
 * Opens the clock user list screen for the dialog's team id from the host context, then dismisses
 * the dialog.
 */
package app.chat.listener.dialog;

import android.view.View;

import com.app.chat.ui.TeamPTClockUserListActivity;

public class TeamPTClockClickListener implements View.OnClickListener {

    public final NumberFormatUtil dialog;

    public TeamPTClockClickListener(NumberFormatUtil dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TeamPTClockUserListActivity.Companion.start(NumberFormatUtil.getHostContext(dialog), NumberFormatUtil.getTeamId(dialog));
        dialog.dismiss();
    }
}
