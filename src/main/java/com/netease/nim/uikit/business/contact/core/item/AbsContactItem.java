package com.netease.nim.uikit.business.contact.core.item;

import java.io.Serializable;

/** A row of a contact list: a contact or a letter label; rows sort by their group. */
public abstract class AbsContactItem implements Serializable {
    public abstract int getItemType();

    public abstract String belongsGroup();

    protected final int compareType(AbsContactItem item) {
        return Integer.compare(getItemType(), item.getItemType());
    }
}
