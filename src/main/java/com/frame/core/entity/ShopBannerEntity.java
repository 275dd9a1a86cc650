/*
 * Wraps up to two ShopUIEntity.ListEntity items, with a type and a name, as one xbanner item.
 */
package com.frame.core.entity;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;

public class ShopBannerEntity  extends SimpleBannerInfo implements Serializable {
    public ShopUIEntity.ListEntity entity;
    /**
     * entity and entity1 are independent slots; either may stay null.
     */
    public ShopUIEntity.ListEntity entity1;
    public String type;
    public String name;

    public ShopUIEntity.ListEntity getEntity() {
        return entity;
    }

    public void setEntity(ShopUIEntity.ListEntity entity) {
        this.entity = entity;
    }

    public ShopUIEntity.ListEntity getEntity1() {
        return entity1;
    }

    public void setEntity1(ShopUIEntity.ListEntity entity1) {
        this.entity1 = entity1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns null, so the banner takes no image URL from this object.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
