package com.netease.nim.uikit.business.contact.core.query;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;

import java.util.List;

/** Gives a contact list its rows for a query. */
public interface IContactDataProvider {
    List<AbsContactItem> provide(TextQuery query);
}
