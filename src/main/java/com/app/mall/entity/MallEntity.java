/*
 * Defines one row type for a multi-type, expandable list built on the
 * BaseRecyclerViewAdapterHelper library. A single int chooses both the row's type and its nesting
 * level.
 */
package com.app.mall.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.frame.core.entity.RequestParams;

import java.io.Serializable;

public class MallEntity extends AbstractExpandableItem<MallEntity> implements Serializable, MultiItemEntity {
    public int itemType = 0;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * The nesting level equals itemType, so changing an item's type also moves it to another
     * level.
     */
    @Override
    public int getLevel() {

        return getItemType();
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public static class param extends RequestParams {
    }
}
