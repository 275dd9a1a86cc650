/*
 * A list dialog built from two parallel lists that addItem keeps the same length. show turns the
 * texts into a system AlertDialog list, whose taps carry the index, and runs the listener at that
 * index. Such a list dialog closes itself after a tap.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A titled list of actions; a tap runs the action and closes the list. */
public class CustomAlertDialog {
    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final Context context;
    private CharSequence title;
    private final List<String> items = new ArrayList<>();
    private final List<onSeparateItemClickListener> listeners = new ArrayList<>();

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public void setTitle(int titleId) {
        title = context.getString(titleId);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void addItem(String item, onSeparateItemClickListener listener) {
        items.add(item);
        listeners.add(listener);
    }

    public void show() {
        // Items are copied into an array here, so items added after show don't appear in an open
        // dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), (d, which) -> listeners.get(which).onClick())
                .show();
    }
}
