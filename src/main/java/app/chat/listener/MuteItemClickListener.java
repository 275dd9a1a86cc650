/*
 * Records the mute duration picked from the activity's list and keeps the adapter's highlight and
 * the stored minutes in step.
 */
package app.chat.listener;

import android.view.View;

import com.app.chat.ui.TeamMemberMuteActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A tapped mute duration (a row of mute_time_array) becomes the chosen one, in minutes.
 */
public class MuteItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final TeamMemberMuteActivity activity;

    public MuteItemClickListener(TeamMemberMuteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The highlight moves first. Then the minutes are read at the same position in the
        // duration array, so the row order must match that array. For example, tapping row 2
        // stores getMuteDurations(activity)[2].
        TeamMemberMuteActivity.getMuteAdapter(activity).setSelected(position);
        TeamMemberMuteActivity.setSelectedMinutes(activity, TeamMemberMuteActivity.getMuteDurations(activity)[position]);
    }
}
