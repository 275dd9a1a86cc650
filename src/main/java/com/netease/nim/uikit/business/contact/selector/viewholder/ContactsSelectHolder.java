/*
 * Draws a selectable contact row as a CheckBox holding the name. The mark is set from the
 * adapter's selection on every refresh, because recycled rows keep the previous row's state.
 */
package com.netease.nim.uikit.business.contact.selector.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nim.uikit.business.contact.selector.adapter.ContactSelectAdapter;

/** A selectable contact row: the name with its selection mark. */
public class ContactsSelectHolder extends AbsContactViewHolder<ContactItem> {
    private CheckBox box;

    @Override
    public View inflate(LayoutInflater inflater) {
        box = new CheckBox(inflater.getContext());
        // The box neither takes taps nor focus, so the ListView row still receives the item click.
        box.setClickable(false);
        box.setFocusable(false);
        box.setPadding(32, 24, 32, 24);
        return box;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, ContactItem item) {
        box.setText(item.getContact().getDisplayName());
        // Under an adapter that is not a ContactSelectAdapter the box always shows unchecked.
        box.setChecked(adapter instanceof ContactSelectAdapter && ((ContactSelectAdapter) adapter).isSelected(position));
    }
}
