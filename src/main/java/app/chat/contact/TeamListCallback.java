package app.chat.contact;

import com.app.chat.ui.fragment.GroupListFragment;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * The teams fetched when the group list is shown: the list reloads from them.
 */
public class TeamListCallback implements RequestCallback<List<Team>> {

    public final GroupListFragment fragment;

    public TeamListCallback(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Team> teams) {
        GroupListFragment.getAdapter(fragment).load(true);
    }

    @Override
    public void onFailed(int code) {
    }

    @Override
    public void onException(Throwable exception) {
    }
}
