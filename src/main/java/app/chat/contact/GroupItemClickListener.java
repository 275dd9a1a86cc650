/*
 * Turns a tap on a row of the group list into opening that team's chat. The row is read from the
 * fragment's adapter at the tapped position.
 */
package app.chat.contact;

import com.app.chat.ui.fragment.GroupListFragment;
import com.frame.core.router.RouterManager;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;

/**
 * A tapped group row (item type 2) opens that team's chat.
 */
public class GroupItemClickListener implements ContactDataAdapter.OnItemContentClickListener {

    public final GroupListFragment fragment;

    public GroupItemClickListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemContentClick(int position) {
        AbsContactItem item = (AbsContactItem) GroupListFragment.getAdapter(fragment).getItem(position);
        // Rows that are not a ContactItem, or whose item type is not 2, do nothing when tapped.
        if (item instanceof ContactItem && item.getItemType() == 2) {
            RouterManager.Chat.routerToTeamChat(((ContactItem) item).getContact().getContactId());
        }
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemContentLongClick(int position) {
    }
}
