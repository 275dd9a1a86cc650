/*
 * Draws a contact row as one plain TextView, created once per holder and filled with the contact's
 * display name on each refresh.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;

/** A contact row: the friend's or team's name. */
public class ContactHolder extends AbsContactViewHolder<ContactItem> {
    private TextView name;

    @Override
    public View inflate(LayoutInflater inflater) {
        name = new TextView(inflater.getContext());
        // Padding is in pixels, so its on-screen size varies with screen density.
        name.setPadding(32, 24, 32, 24);
        // The one-argument setTextSize is in scaled pixels, so it follows the user's font size.
        name.setTextSize(16);
        return name;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, ContactItem item) {
        name.setText(item.getContact().getDisplayName());
    }
}
