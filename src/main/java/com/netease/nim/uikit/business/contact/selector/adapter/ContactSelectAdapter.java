package com.netease.nim.uikit.business.contact.selector.adapter;

import android.content.Context;

import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.query.IContactDataProvider;

import java.util.HashSet;
import java.util.Set;

/** A contact list whose rows can be selected. */
public class ContactSelectAdapter extends ContactDataAdapter {
    private final Set<Integer> selected = new HashSet<>();

    public ContactSelectAdapter(Context context, ContactGroupStrategy groupStrategy, IContactDataProvider dataProvider) {
        super(context, groupStrategy, dataProvider);
    }

    public boolean isSelected(int position) {
        return selected.contains(position);
    }

    public void selectItem(int position) {
        selected.add(position);
        notifyDataSetChanged();
    }

    public void cancelItem(int position) {
        selected.remove(position);
        notifyDataSetChanged();
    }
}
