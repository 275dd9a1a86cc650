package com.netease.nim.uikit.business.contact.core.item;

/** A group's label row in a contact list (its letter or title). */
public class LabelItem extends AbsContactItem {
    public static final int TYPE = -1;
    private final String text;

    public LabelItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }

    @Override
    public String belongsGroup() {
        return null;
    }
}
