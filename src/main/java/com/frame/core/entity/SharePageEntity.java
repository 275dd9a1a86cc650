/*
 * Mutable bean for one node in a tree of share pages, with sharerChildList holding child nodes of
 * the same type. Getters and setters only store and return fields, without copying or checking
 * anything.
 */
package com.frame.core.entity;

import java.util.ArrayList;

/**
 * One page that can be shared: its name and shown name, the plate it opens with its params, and
 * the pages under it. selected marks it picked in the share-page list.
 */
public class SharePageEntity {
    private String icon;
    private int id;
    private String name;
    private String skipPlate;
    private long sort;
    private int type;
    private String showName;
    private String params;
    private int level;
    private int status;
    private String remark;
    private boolean selected;
    /**
     * Null unless set, so callers walking the tree need a null check.
     */
    private ArrayList<SharePageEntity> sharerChildList;

    /**
     * Leaves every field at its default (null, 0 or false) so it can be filled through the
     * setters.
     */
    public SharePageEntity() {
    }

    /**
     * Stores the child list by reference, so later changes to the caller's list show up here.
     */
    public SharePageEntity(String icon, int id, String name, String skipPlate, long sort, int type, String showName,
                           String params, int level, int status, String remark, boolean selected,
                           ArrayList<SharePageEntity> sharerChildList) {
        this.icon = icon;
        this.id = id;
        this.name = name;
        this.skipPlate = skipPlate;
        this.sort = sort;
        this.type = type;
        this.showName = showName;
        this.params = params;
        this.level = level;
        this.status = status;
        this.remark = remark;
        this.selected = selected;
        this.sharerChildList = sharerChildList;
    }

    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSkipPlate() { return skipPlate; }
    public void setSkipPlate(String skipPlate) { this.skipPlate = skipPlate; }
    public long getSort() { return sort; }
    public void setSort(long sort) { this.sort = sort; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getShowName() { return showName; }
    public void setShowName(String showName) { this.showName = showName; }
    public String getParams() { return params; }
    public void setParams(String params) { this.params = params; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    /**
     * Returns the stored list itself, so adding to it changes this entity's children.
     */
    public ArrayList<SharePageEntity> getSharerChildList() { return sharerChildList; }
    public void setSharerChildList(ArrayList<SharePageEntity> sharerChildList) { this.sharerChildList = sharerChildList; }
}
