/*
 * Connects the pull-to-refresh gesture to GroupListFragment. Each refresh fetches the fragment's
 * adapter through the static getAdapter accessor and calls load(true), ignoring the RefreshLayout
 * passed in.
 */
package app.chat.contact;

import android.support.annotation.NonNull;

import com.app.chat.ui.fragment.GroupListFragment;

import org.jetbrains.annotations.NotNull;

import app.widget.refresh.layout.smart.api.RefreshLayout;
import app.widget.refresh.layout.smart.listener.OnRefreshListener;

public class GroupListRefreshListener implements OnRefreshListener {

    public final GroupListFragment fragment;

    public GroupListRefreshListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
        GroupListFragment.getAdapter(fragment).load(true);
    }
}
