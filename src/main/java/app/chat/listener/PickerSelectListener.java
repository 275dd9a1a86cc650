package app.chat.listener;

import android.view.View;

import com.app.chat.ui.TeamMemberMuteActivity;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * The custom mute duration from the picker: days (row = day) and hours (row i = hour i + 1), kept
 * as minutes.
 */
public class PickerSelectListener implements OnOptionsSelectListener {

    public final TeamMemberMuteActivity activity;

    public PickerSelectListener(TeamMemberMuteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        TeamMemberMuteActivity.setDayIndex(activity, options1);
        TeamMemberMuteActivity.setHourIndex(activity, options2 + 1);
        TeamMemberMuteActivity.setSelectedMinutes(activity, options1 * 24 * 60 + (options2 + 1) * 60);
    }
}
