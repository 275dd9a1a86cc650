/*
 * Draws a group label row from a layout resource, keeping the text view found in inflate and
 * setting the label text into it on each refresh.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.LabelItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;

/** A group's label row. */
public class LabelHolder extends AbsContactViewHolder<LabelItem> {
    private TextView name;

    @Override
    public View inflate(LayoutInflater inflater) {
        // The layout is inflated once per holder, and the row is then reused for other labels of
        // the same view type.
        View view = inflater.inflate(R.layout.nim_contacts_abc_gray_item, null);
        // The label text goes into the view whose id is tv_nickname.
        name = view.findViewById(R.id.tv_nickname);
        return view;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, LabelItem item) {
        name.setText(item.getText());
    }
}
