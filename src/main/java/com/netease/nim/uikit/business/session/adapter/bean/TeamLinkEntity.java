package com.netease.nim.uikit.business.session.adapter.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/** A team's TeamLink record as the backend keeps it, and the request that asks for it. */
public class TeamLinkEntity implements Serializable, MultiItemEntity {
    public String id;
    public String tid;
    public String title;
    /** the link's name and address, as the backend answers a link */
    public String linkName;
    public String linkUrl;
    /** list rows: 0 the enabled links' title, 1 an enabled link, 2 the choices' title, 3 a link to choose */
    public int itemType;
    public boolean check;

    public String getLinkName() {
        return linkName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public static class param extends RequestParams {
        public String tid;
        public String id;
        public String pageIndex;
        public String pageSize;
        public String isUse;

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setIsUse(String isUse) {
            this.isUse = isUse;
        }
    }
}
