/*
 * Connects the pull-to-refresh gesture to the friend list by asking the fragment's contact adapter
 * to reload.
 */
package app.chat.contact;

import android.support.annotation.NonNull;

import com.app.chat.ui.fragment.FriendListFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;


public class FriendRefreshListener implements OnRefreshListener {

    public final FriendListFragment fragment;

    public FriendRefreshListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
        // The adapter is looked up on each refresh rather than stored, so this always uses the
        // fragment's current adapter.
        FriendListFragment.getContactAdapter(fragment).load(true);
    }
}
