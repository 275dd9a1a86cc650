/*
 * Stand-in for the NetEase IM UI kit's OnlineStateContactHolder: a friend row that adds the
 * friend's online state, as the app's online-state provider words it, when one is set.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;

import android.widget.TextView;

public class OnlineStateContactHolder extends ContactHolder {
    @Override
    public void refresh(ContactDataAdapter adapter, int position, ContactItem item) {
        super.refresh(adapter, position, item);
        if (NimUIKitImpl.enableOnlineState()) {
            String state = NimUIKitImpl.getOnlineStateContentProvider().getSimpleDisplay(item.getContact().getContactId());
            if (state != null) {
                TextView name = (TextView) getView();
                name.setText(name.getText() + " " + state);
            }
        }
    }
}
