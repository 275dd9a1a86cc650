// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): an item that can show its sub-items below it.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** A list item with sub-items that the adapter can expand (insert after it) and collapse. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Nesting depth; 0 is the top level. */
    int getLevel();
}
