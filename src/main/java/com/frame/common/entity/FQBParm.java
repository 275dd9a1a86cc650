/*
 * Bundles cid, rankType, pageId and pageSize as strings on top of RequestParams, each with a plain
 * getter and setter; unset values stay null.
 */
package com.frame.common.entity;

import com.frame.core.entity.RequestParams;

public class FQBParm
        extends RequestParams {
    public String cid;
    public String rankType;
    /**
     * Paging values are text, so numbers are converted before setting, for example
     * setPageSize("20").
     */
    public String pageId;
    public String pageSize;

    public String getCid() {
        return cid;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getRankType() {
        return rankType;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }
}
