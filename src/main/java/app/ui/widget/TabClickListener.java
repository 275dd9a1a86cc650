/*
 * Handles a click on a tab view. Unless the TabSegment is intercepting clicks, it reads the tab
 * index from the view's tag and selects that tab, animated unless the tab opts out. It then
 * notifies any registered tab-click listener with the index.
 */
package app.ui.widget;

import android.view.View;

import com.frame.core.widget.TabSegment;

public class TabClickListener implements View.OnClickListener {
    public final TabSegment tabSegment;

    public TabClickListener(TabSegment tabSegment) {
        this.tabSegment = tabSegment;
    }

    @Override
    public void onClick(View v) {
        if (TabSegment.isIntercepted(this.tabSegment)) {
            return;
        }

        // The tag must be an Integer, because a missing tag throws NullPointerException on
        // unboxing. The listener below is notified even when no tab exists at that index.
        int index = ((Integer) v.getTag()).intValue();
        TabSegment.Tab tab = TabSegment.getTabs(this.tabSegment).getTab(index);

        if (tab != null) {
            TabSegment.selectTab(this.tabSegment, index, !tab.isNoAnimation());
        }
        if (TabSegment.getOnTabClickListener(this.tabSegment) != null)
            TabSegment.getOnTabClickListener(this.tabSegment).onTabClick(index);
    }
}
