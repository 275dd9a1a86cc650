/*
 * Routes a debounced click on the team member mute screen to the activity's no-argument
 * onViewClicked; the view is dropped, so every bound view triggers the same action.
 */
package app.chat.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.app.chat.ui.TeamMemberMuteActivity;
import com.app.chat.ui.TeamMemberMuteActivity_ViewBinding;

public class TeamMemberMuteClickListener extends DebouncingOnClickListener {

    public final TeamMemberMuteActivity_ViewBinding binding;
    public final TeamMemberMuteActivity activity;

    public TeamMemberMuteClickListener(TeamMemberMuteActivity_ViewBinding binding, TeamMemberMuteActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked();
    }
}
