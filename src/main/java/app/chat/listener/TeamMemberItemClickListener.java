/*
 * Turns a tap on any item in the team member screen's list into a member removal request to its
 * presenter.
 */
package app.chat.listener;

import android.view.View;

import com.app.chat.ui.TeamMemberInfoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class TeamMemberItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final TeamMemberInfoActivity activity;

    public TeamMemberItemClickListener(TeamMemberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped position and view are not passed on, since removeMember takes no arguments.
        activity.mPresenter.removeMember();
    }
}
