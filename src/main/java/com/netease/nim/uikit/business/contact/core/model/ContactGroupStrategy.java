package com.netease.nim.uikit.business.contact.core.model;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;

import java.util.HashMap;
import java.util.Map;

/**
 * How a contact list groups its rows: each group has an order and a label title; a row goes to
 * the group its belongsGroup names, or "?" when that group is unknown.
 */
public class ContactGroupStrategy {
    public static final String GROUP_SHARP = "?";
    private final Map<String, Integer> orders = new HashMap<>();
    private final Map<String, String> titles = new HashMap<>();

    protected final void add(String group, int order, String title) {
        orders.put(group, order);
        titles.put(group, title);
    }

    /** The groups "A" to "Z", ordered from startOrder on, each titled by its letter. */
    protected final void addABC(int startOrder) {
        for (char c = 'A'; c <= 'Z'; c++) {
            add(String.valueOf(c), startOrder + (c - 'A'), String.valueOf(c));
        }
    }

    /** The group a row goes to; null leaves the row out of the groups (it is listed first, unlabelled). */
    public String belongs(AbsContactItem item) {
        String group = item.belongsGroup();
        return group != null && orders.containsKey(group) ? group : (orders.containsKey(GROUP_SHARP) ? GROUP_SHARP : group);
    }

    public int getOrder(String group) {
        Integer o = group == null ? null : orders.get(group);
        return o == null ? Integer.MAX_VALUE : o;
    }

    /** The label shown above the group; empty shows none. */
    public String getTitle(String group) {
        return group == null ? null : titles.get(group);
    }
}
