/*
 * Keeps which rows of a contact list are picked, in two ways: by row position for picks made on
 * this page, and by account for picks handed in beforehand. isSelected joins both, the select and
 * cancel methods change them and redraw the list, and getSelectedItem turns only the picked
 * positions into items.
 */
package com.netease.nim.uikit.business.contact.selector.adapter;

import android.content.Context;

import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.query.IContactDataProvider;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;

import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.IContact;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** A contact list whose rows can be selected. */
public class ContactSelectAdapter extends ContactDataAdapter {
    /**
     * Row positions picked on this page; a TreeSet, so getSelectedItem walks them in ascending
     * order.
     */
    private final Set<Integer> selected = new TreeSet<>();
    /** Accounts picked before the page opened; their rows show as picked. */
    private final Set<String> alreadySelected = new HashSet<>();

    /** The item type of the rows that can be selected; -1: any row. */
    private final int selectableType;

    public ContactSelectAdapter(Context context, ContactGroupStrategy groupStrategy, IContactDataProvider dataProvider) {
        this(context, groupStrategy, dataProvider, -1);
    }

    public ContactSelectAdapter(Context context, ContactGroupStrategy groupStrategy, IContactDataProvider dataProvider, int selectableType) {
        super(context, groupStrategy, dataProvider);
        this.selectableType = selectableType;
    }

    /**
     * Example: with account "a" handed in, its row reads as picked even though its position was
     * never added.
     */
    public boolean isSelected(int position) {
        return selected.contains(position) || alreadySelected.contains(contactId(position));
    }

    public void setAlreadySelectedAccounts(List<String> accounts) {
        alreadySelected.addAll(accounts);
        notifyDataSetChanged();
    }

    /**
     * Positions past the end and rows that are not a ContactItem give null, which matches no
     * account.
     */
    private String contactId(int position) {
        Object item = position < getCount() ? getItem(position) : null;
        return item instanceof ContactItem ? ((ContactItem) item).getContact().getContactId() : null;
    }

    /** Takes the contact's row out of the selection. */
    public void cancelItem(IContact contact) {
        alreadySelected.remove(contact.getContactId());
        // Walks a copy, since removing from the TreeSet while iterating it would throw
        // ConcurrentModificationException; every picked row with this account is dropped.
        for (int position : new ArrayList<>(selected)) {
            if (contact.getContactId().equals(contactId(position))) selected.remove(position);
        }
        notifyDataSetChanged();
    }

    public void selectItem(int position) {
        // With a selectableType set, rows of any other item type are ignored; the item here must
        // be an AbsContactItem or the cast fails.
        if (selectableType != -1 && ((AbsContactItem) getItem(position)).getItemType() != selectableType) return;
        selected.add(position);
        notifyDataSetChanged();
    }

    public void cancelItem(int position) {
        selected.remove(position);
        // Also drops the row's account, so a row picked before the page opened can be unpicked by
        // its position.
        alreadySelected.remove(contactId(position));
        notifyDataSetChanged();
    }

    /** The selected rows' items, in list order. */
    public List<AbsContactItem> getSelectedItem() {
        List<AbsContactItem> items = new ArrayList<>();
        for (int position : selected) {
            // Positions at or beyond the current count are skipped.
            if (position < getCount()) {
                items.add((AbsContactItem) getItem(position));
            }
        }
        return items;
    }
}
