/*
 * Connects the pull-to-refresh gesture to FriendListFragment. Each refresh fetches the fragment's
 * contact adapter through the static getContactAdapter accessor and calls load(true), ignoring the
 * RefreshLayout passed in.
 */
package app.chat.contact;

import android.support.annotation.NonNull;

import com.app.chat.ui.fragment.FriendListFragment;

import org.jetbrains.annotations.NotNull;

import app.widget.refresh.layout.smart.api.RefreshLayout;
import app.widget.refresh.layout.smart.listener.OnRefreshListener;

public class FriendRefreshListener implements OnRefreshListener {

    public final FriendListFragment fragment;

    public FriendRefreshListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
        FriendListFragment.getContactAdapter(fragment).load(true);
    }
}
