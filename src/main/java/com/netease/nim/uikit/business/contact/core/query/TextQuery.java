package com.netease.nim.uikit.business.contact.core.query;

/** What a contact list is searched for; a null query lists everything. */
public class TextQuery {
    public final String text;

    public TextQuery(String text) {
        this.text = text;
    }

    public boolean matches(String s) {
        return text == null || (s != null && s.toLowerCase().contains(text.toLowerCase()));
    }
}
