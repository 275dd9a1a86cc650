/*
 * Connects the pull-to-refresh gesture to the group list by asking the fragment's adapter to
 * reload.
 */
package app.chat.contact;

import android.support.annotation.NonNull;

import com.app.chat.ui.fragment.GroupListFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;


public class GroupListRefreshListener implements OnRefreshListener {

    public final GroupListFragment fragment;

    public GroupListRefreshListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
        // The adapter is looked up on each refresh rather than stored, and true requests a full
        // reload.
        GroupListFragment.getAdapter(fragment).load(true);
    }
}
