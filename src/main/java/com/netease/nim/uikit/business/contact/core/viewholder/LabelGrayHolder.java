/*
 * Renders a gray section-label row in the contact list. inflate builds the row from its layout and
 * keeps the name view, and refresh then writes the label item's text into it, so inflate must run
 * before refresh.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.LabelItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;

/**
 * 头部分割item
 */
public class LabelGrayHolder extends AbsContactViewHolder<LabelItem> {
    public TextView name;

    @Override
    public View inflate(LayoutInflater inflater) {

        // The layout is inflated with a null parent, so its root layout parameters are not
        // resolved against a parent here.
        final View view = inflater.inflate(R.layout.nim_contacts_abc_gray_item, null);

        name = view.findViewById(R.id.tv_nickname);
        return view;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, LabelItem item) {
        name.setText(item.getText());
    }
}
