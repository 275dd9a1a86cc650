/*
 * A contact-list row wrapping one friend or team. Its group is the upper-cased first letter of the
 * display name, and it sorts by item type and then by name.
 */
package com.netease.nim.uikit.business.contact.core.item;

import com.netease.nim.uikit.business.contact.core.model.IContact;

/** A contact row: the friend or team it shows, in the group of its name's first letter. */
public class ContactItem extends AbsContactItem implements Comparable<ContactItem> {
    private final IContact contact;
    private final int dataItemType;

    /**
     * dataItemType is the adapter item type that picks this row's holder.
     */
    public ContactItem(IContact contact, int dataItemType) {
        this.contact = contact;
        this.dataItemType = dataItemType;
    }

    public IContact getContact() {
        return contact;
    }

    @Override
    public int getItemType() {
        return dataItemType;
    }

    @Override
    public String belongsGroup() {
        String name = contact.getDisplayName();
        // Names that are null, empty or start with something other than a Latin letter go to "#";
        // for example "alice" gives "A" and "张三" gives "#".
        if (name == null || name.isEmpty()) return "#";
        char c = Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    public int compareTo(ContactItem item) {
        int r = compareType(item);
        if (r != 0) return r;
        // A null name sorts as the empty string, so it comes first.
        String a = contact.getDisplayName() == null ? "" : contact.getDisplayName();
        String b = item.contact.getDisplayName() == null ? "" : item.contact.getDisplayName();
        // The comparison is case-sensitive by char value, so "Bob" sorts before "alice" because
        // 'B' (66) is less than 'a' (97).
        return a.compareTo(b);
    }
}
