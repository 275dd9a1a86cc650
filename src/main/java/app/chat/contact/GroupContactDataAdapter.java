package app.chat.contact;

import android.content.Context;
import android.view.View;

import com.app.chat.ui.fragment.GroupListFragment;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.query.IContactDataProvider;

/**
 * The group list's adapter: when a load ends, the pull-to-refresh stops and the list or the empty
 * text shows, by whether any team was loaded.
 */
public class GroupContactDataAdapter extends ContactDataAdapter {

    public final GroupListFragment fragment;

    public GroupContactDataAdapter(GroupListFragment fragment, Context context, ContactGroupStrategy strategy, IContactDataProvider dataProvider) {
        super(context, strategy, dataProvider);
        this.fragment = fragment;
    }

    @Override
    public void onPostLoad(boolean empty, String queryText, boolean all) {
        if (fragment.mSwipeTeamLayout == null) {
            return;
        }
        fragment.mSwipeTeamLayout.finishRefresh();
        fragment.mList.setVisibility(getCount() > 0 ? View.VISIBLE : View.GONE);
        fragment.mTvEmpty.setVisibility(getCount() > 0 ? View.GONE : View.VISIBLE);
    }
}
