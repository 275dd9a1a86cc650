/*
 * Keeps the tab data in Tabs and builds one TabItemView per tab, in equal-width slots, only when
 * notifyDataChanged runs; selectTab then restyles every item view from the tab data. The public
 * viewPager and scrolling fields and the static accessors let code outside the class reach the
 * segment's state and listener, and notifyDoubleTap forwards a double tap to that listener. Call
 * order: reset, addTab for each tab, then notifyDataChanged.
 */
package com.frame.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ui.widget.TabClickListener;

/**
 * A bottom bar of tabs, each an icon over a name. A click selects the tab (its selected icon and
 * colour) and then tells the OnTabClickListener; selectTab only changes what is shown.
 */
public class TabSegment extends LinearLayout {
    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private static final int SELECTED_COLOR = Color.parseColor("#FF3B30");

    private final Tabs tabs = new Tabs();
    private final List<TabItemView> itemViews = new ArrayList<>();
    private OnTabClickListener onTabClickListener;
    /**
     * -1 means no tab chosen yet; notifyDataChanged then selects tab 0.
     */
    private int selectedIndex = -1;

    public TabSegment(Context context) {
        this(context, null);
    }

    public TabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public interface OnTabClickListener {
        void onTabClick(int index);

        /** A tab was tapped twice (TabDoubleTapListener), while the tabs follow a pager at rest. */
        default void onTabDoubleTap(int index) {
        }
    }

    /** The pager that the tabs follow, if any, and whether it is moving between pages. */
    public ViewPager viewPager;
    public boolean scrolling;

    public static ViewPager getViewPager(TabSegment segment) {
        return segment.viewPager;
    }

    public static boolean isScrolling(TabSegment segment) {
        return segment.scrolling;
    }

    /**
     * Does nothing while no click listener is set.
     */
    public static void notifyDoubleTap(TabSegment segment, int index) {
        if (segment.onTabClickListener != null) {
            segment.onTabClickListener.onTabDoubleTap(index);
        }
    }

    /** One tab: its icons and name. */
    public static class Tab {
        final int normalIcon;
        final int selectedIcon;
        final CharSequence text;

        public Tab(Context context, int normalIcon, int selectedIcon, CharSequence text) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.text = text;
        }

        public boolean isNoAnimation() {
            return true;
        }
    }

    /** The tabs added, by index. */
    public static class Tabs {
        private final List<Tab> list = new ArrayList<>();

        public Tab getTab(int index) {
            // Out-of-range indexes give null rather than throwing.
            return index >= 0 && index < list.size() ? list.get(index) : null;
        }
    }

    /** The view of one tab: its tag holds its index. */
    public static class TabItemView extends LinearLayout {
        /**
         * Back-reference so code holding only an item view can reach its segment.
         */
        public final TabSegment tabSegment;
        final ImageView icon;
        final TextView name;

        TabItemView(TabSegment tabSegment) {
            super(tabSegment.getContext());
            this.tabSegment = tabSegment;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            icon = new ImageView(getContext());
            name = new TextView(getContext());
            name.setGravity(Gravity.CENTER);
            addView(icon);
            addView(name);
        }
    }

    /**
     * Clears data, views and selection; the segment stays empty until tabs are added and
     * notifyDataChanged runs again.
     */
    public void reset() {
        tabs.list.clear();
        itemViews.clear();
        removeAllViews();
        selectedIndex = -1;
    }

    public TabSegment addTab(Tab tab) {
        // Only records the tab; no view appears until notifyDataChanged.
        tabs.list.add(tab);
        return this;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    /** Makes one view per tab added. */
    public void notifyDataChanged() {
        removeAllViews();
        itemViews.clear();
        for (int i = 0; i < tabs.list.size(); i++) {
            TabItemView item = new TabItemView(this);
            // The tag carries the tab's index for whoever handles the click.
            item.setTag(i);
            item.name.setText(tabs.list.get(i).text);
            item.setOnClickListener(new TabClickListener(this));
            itemViews.add(item);
            // Width 0 with weight 1 gives every tab the same share of the bar.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Keeps the earlier selection where it still fits: with tab 4 selected and 3 tabs now, tab
        // 2 is chosen; with none selected, tab 0.
        selectTab(selectedIndex < 0 ? 0 : Math.min(selectedIndex, tabs.list.size() - 1));
    }

    /**
     * The index is stored even when out of range, in which case no item is styled as selected.
     */
    public void selectTab(int index) {
        selectedIndex = index;
        // Loops over the item views, not the tabs, so tabs added since the last notifyDataChanged
        // are skipped; item views and the first tabs line up by index.
        for (int i = 0; i < itemViews.size(); i++) {
            Tab tab = tabs.list.get(i);
            boolean selected = i == index;
            itemViews.get(i).icon.setImageResource(selected ? tab.selectedIcon : tab.normalIcon);
            itemViews.get(i).name.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            itemViews.get(i).setSelected(selected);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public static boolean isIntercepted(TabSegment segment) {
        return false;
    }

    public static Tabs getTabs(TabSegment segment) {
        return segment.tabs;
    }

    public static void selectTab(TabSegment segment, int index, boolean animate) {
        segment.selectTab(index);
    }

    public static OnTabClickListener getOnTabClickListener(TabSegment segment) {
        return segment.onTabClickListener;
    }
}
