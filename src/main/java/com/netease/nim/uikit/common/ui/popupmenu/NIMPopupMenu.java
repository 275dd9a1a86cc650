/*
 * Wraps a platform PopupMenu that is built from the item list on the first show and reused after
 * that. notifyData drops the built menu, so the next show rebuilds it from the list as it is then.
 */
package com.netease.nim.uikit.common.ui.popupmenu;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

/** A drop-down menu of PopupMenuItems anchored to a view. */
public class NIMPopupMenu {
    public interface MenuItemClickListener {
        void onItemClick(PopupMenuItem item);
    }

    private final Context context;
    private final List<PopupMenuItem> items;
    private final MenuItemClickListener listener;
    private PopupMenu popup;

    public NIMPopupMenu(Context context, List<PopupMenuItem> items, MenuItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /** The menu is built from the list when it is next shown. */
    public void notifyData() {
        popup = null;
    }

    public void show(View anchor) {
        if (popup == null) {
            popup = new PopupMenu(context, anchor);
            for (int i = 0; i < items.size(); i++) {
                // Each item's list index serves as both its menu id and its order, and the click
                // handler uses that id to find the item again.
                popup.getMenu().add(Menu.NONE, i, i, items.get(i).getTitle());
            }
            popup.setOnMenuItemClickListener(menuItem -> {
                // This lookup holds only while the list still matches the built menu, so call
                // notifyData after changing the list.
                if (listener != null) listener.onItemClick(items.get(menuItem.getItemId()));
                return true;
            });
        }
        popup.show();
    }
}
