/*
 * Holds one typed percentage setting with its timestamps as a Serializable bean. Extending
 * SimpleBannerInfo lets the xbanner library take it as a banner item. The nested param adds
 * nothing to RequestParams.
 */
package com.frame.core.entity;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;

public class RoteEntity extends SimpleBannerInfo  implements Serializable {

    /**
     * id : 5
     * type : 1
     * precent : 12
     * createTime
     * updateTime
     * typeDesc : 推送管理
     */

    public int id;
    public String type;
    public String typeDesc;
    /**
     * precent is an int with no range check, so values above 100 or below 0 are kept as given.
     */
    public int precent;
    public String createTime;
    public String updateTime;
    public String serviceTime;
    /**
     * serviceTimeLong is set on its own and is not derived from serviceTime.
     */
    public long serviceTimeLong;

    public long getServiceTimeLong() {
        return serviceTimeLong;
    }

    public void setServiceTimeLong(long serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public int getPrecent() {
        return precent;
    }

    public void setPrecent(int precent) {
        this.precent = precent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns null, so this item supplies no image URL to the banner.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }

    /**
     * Empty subclass; a request built from it sends only the inherited language, vcVersionCode and
     * appCode.
     */
    public static class param extends RequestParams {

    }
}
