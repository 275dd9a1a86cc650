/*
 * Base of a TAdapter row. The adapter sets context and adapter, then calls getView. That inflates
 * the getResId layout and runs inflate() so the subclass can find its views. For each shown row
 * the adapter then sets the position and calls refresh with the item.
 */
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** One row of a TAdapter's list: its layout, its views, and how an item fills them. */
public abstract class TViewHolder {
    protected Context context;
    protected TAdapter adapter;
    protected View view;
    protected int position;

    protected abstract int getResId();

    protected abstract void inflate();

    protected abstract void refresh(Object item);

    public View getView(LayoutInflater inflater) {
        // With no parent, the layout_ attributes of the layout's root are not applied.
        view = inflater.inflate(getResId(), null);
        inflate();
        return view;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAdapter(TAdapter adapter) {
        this.adapter = adapter;
    }

    protected TAdapter getAdapter() {
        return adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The cast to T is unchecked: asking for the wrong view type fails with ClassCastException
     * where the result is assigned.
     */
    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }
}
