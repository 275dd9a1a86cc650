package com.netease.nim.uikit.common.ui.listview;

import android.widget.ListView;

/** Small list view moves. */
public class ListViewUtil {
    /** Shows the row at position, its top y pixels below the list's top. */
    public static void scrollToPosition(ListView listView, int position, int y) {
        if (listView != null) listView.setSelectionFromTop(position, y);
    }
}
