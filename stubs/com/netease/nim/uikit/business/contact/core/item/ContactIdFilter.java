/*
 * Stand-in for the NetEase IM UI kit's ContactIdFilter: a contact picker filter that leaves out
 * the contacts whose ids it was given.
 */
package com.netease.nim.uikit.business.contact.core.item;

import java.util.ArrayList;
import java.util.List;

public class ContactIdFilter implements ContactItemFilter {
    private final List<String> ids;

    public ContactIdFilter(List<String> ids) {
        this.ids = new ArrayList<>(ids);
    }

    @Override
    public boolean filter(AbsContactItem item) {
        return item instanceof ContactItem && ids.contains(((ContactItem) item).getContact().getContactId());
    }
}
