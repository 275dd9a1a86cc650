/*
 * Ties the UIKit contact list to the friend list screen and updates the owning fragment's views
 * after each load. When a load finishes, it stops the fragment's swipe-refresh animation and shows
 * either the list or the empty-state text, depending on the friend count. It adds no extra
 * non-data rows.
 */
package app.chat.contact;

import android.content.Context;
import android.view.View;

import com.app.chat.ui.fragment.FriendListFragment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.query.IContactDataProvider;

import java.util.ArrayList;
import java.util.List;

public class FriendListDataAdapter extends ContactDataAdapter {

    public final FriendListFragment fragment;

    public FriendListDataAdapter(FriendListFragment fragment, Context context, ContactGroupStrategy strategy, IContactDataProvider itemDataProvider) {
        super(context, strategy, itemDataProvider);
        this.fragment=fragment;
    }

    @Override
    public void onPostLoad(boolean success, String error,boolean reload) {
        // If the fragment's refresh layout is null, nothing is updated, including the list and
        // empty-text visibility.
        if (fragment.mSwipeRefreshLayout == null) {
            return;
        }
        fragment.mSwipeRefreshLayout.finishRefresh();
        // The choice depends on the provider's friend count, not on success or error, so a failed
        // load still shows the list when the count is above zero.
        if (NimUIKit.getContactProvider().getMyFriendsCount()>0) {
            fragment.mList.setVisibility(View.VISIBLE);
            fragment.mTvEmpty.setVisibility(View.GONE);
        } else {
            fragment.mList.setVisibility(View.GONE);
            fragment.mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPreReady() {
    }

    @Override
    public List<AbsContactItem> onNonDataItems() {
        List<AbsContactItem> integrated = new ArrayList<>();

        // An empty list means no header or other non-data rows are added.
        return integrated;
    }
}
