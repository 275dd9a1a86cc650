/*
 * Describes one tab of a community section and serves as a row in an expandable multi-type list
 * through AbstractExpandableItem and MultiItemEntity. The list adapter reads getItemType to choose
 * a layout and getLevel for nesting depth, and both return the same itemType field, so setting
 * itemType changes both at once. isCheck holds a selection flag kept alongside the data fields.
 * The nested param class bundles paging, ids and the isUse flag for tab requests.
 */
package com.app.chat.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/**
 * des:社群板块数据
 */

public class TeamTabInfoEntity extends AbstractExpandableItem<TeamTabInfoEntity> implements Serializable,MultiItemEntity {
    //        createTime	创建时间
    public String createTime;
    //        icon	板块图标
    public String icon;
    //        id
    public int id;
    //isUse 隐藏板块 1隐藏 0不隐藏
    public int isUse;
    /**
     * Defaults to 0, so every new item reports type 0 and level 0 until setItemType is called.
     */
    public int itemType = 0;
    //是否选中
    public boolean isCheck = false;
    //        num	分组内排序
    public int num;
    //        serviceTime	开放时间
    public String serviceTime;
    //        sysUserId	操作人id
    public String sysUserId;
    //        tabDec	备注
    public String tabDec;
    //        tabName	标题
    public String tabName;
    //        tabPic	标签图标
    public String tabPic;
    //        tabUrl	功能标识
    public String tabUrl;
    //        tagDesc	标签描述
    public String tagDesc;
    //        tagName	标签名字
    public String tagName;
    //        updateTime	更新时间
    public String updateTime;
    //        url	跳转的链接
    public String url;


    public String getCreateTime() {
        return createTime;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getIsUse() {
        return isUse;
    }

    /**
     * The multi-item adapter uses this value to pick the row layout, so an item with itemType 1
     * gets the layout registered for type 1.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Returns the item type as the expansion level, so type and depth can never differ; an item of
     * type 2 reports level 2.
     */
    @Override
    public int getLevel() {

        return getItemType();
    }

    public int getNum() {
        return num;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public String getTabDec() {
        return tabDec;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabPic() {
        return tabPic;
    }

    public String getTabUrl() {
        return tabUrl;
    }

    public String getTagDesc() {
        return tagDesc;
    }

    public String getTagName() {
        return tagName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Because the field itself is named isCheck, the accessors take the boolean form isCheck and
     * setCheck rather than getIsCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setTabDec(String tabDec) {
        this.tabDec = tabDec;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabPic(String tabPic) {
        this.tabPic = tabPic;
    }

    public void setTabUrl(String tabUrl) {
        this.tabUrl = tabUrl;
    }

    public void setTagDesc(String tagDesc) {
        this.tagDesc = tagDesc;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Request bundle for tab calls. Unlike TeamSignInfoEntity.param, pageIndex and pageSize here
     * are ints with no defaults, so both start at 0 unless set.
     */
    public static class param extends RequestParams {

        public int pageIndex;

        public int pageSize;

        public String tid;
        public String ids;
        public String id;
        /**
         * Defaults to 0, the value the outer isUse field documents as not hidden.
         */
        public int isUse;

        public String getId() {
            return id;
        }

        public String getIds() {
            return ids;
        }

        public int getIsUse() {
            return isUse;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getTid() {
            return tid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public void setIsUse(int isUse) {
            this.isUse = isUse;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }
    }
}
