/*
 * Opens the TeamPTClock user list for the dialog's team from the dialog's host context, then
 * dismisses the dialog.
 */
package app.chat.listener.dialog;

import android.view.View;

import com.app.chat.ui.TeamPTClockUserListActivity;

public class TeamPTClockClickListener implements View.OnClickListener {

    public final TeamActSignDialog dialog;

    public TeamPTClockClickListener(TeamActSignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TeamPTClockUserListActivity.Companion.start(TeamActSignDialog.getHostContext(dialog), TeamActSignDialog.getTeamId(dialog));
        dialog.dismiss();
    }
}
