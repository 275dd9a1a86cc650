/*
 * Passes each debounced click on the team member list screen to the activity's onViewClicked along
 * with the tapped view, so one handler can branch on which bound view fired.
 */
package app.chat.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.chat.ui.TeamMemberListActivity;
import com.app.chat.ui.TeamMemberListActivity_ViewBinding;

public class TeamMemberListClickListener extends DebouncingOnClickListener {

    public final TeamMemberListActivity_ViewBinding binding;
    public final TeamMemberListActivity activity;

    public TeamMemberListClickListener(TeamMemberListActivity_ViewBinding binding, TeamMemberListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }

}
