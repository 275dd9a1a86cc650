package com.netease.nim.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;

/** One row kind of a contact list: builds its view once and fills it for each item. */
public abstract class AbsContactViewHolder<T extends AbsContactItem> {
    protected View view;

    public abstract View inflate(LayoutInflater inflater);

    public abstract void refresh(ContactDataAdapter adapter, int position, T item);

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
