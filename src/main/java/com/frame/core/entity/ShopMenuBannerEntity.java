package com.frame.core.entity;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.List;

/**
 * One page of the swiping navigation (kin kong) banner: the navigation pairs shown on it.
 */
public class ShopMenuBannerEntity extends SimpleBannerInfo {
    private List<ShopBannerEntity> lists;

    public List<ShopBannerEntity> getLists() {
        return lists;
    }

    public void setLists(List<ShopBannerEntity> lists) {
        this.lists = lists;
    }

    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
