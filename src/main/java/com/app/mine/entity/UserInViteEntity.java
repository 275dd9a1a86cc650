/*
 * Holds invite information as public fields with matching accessors, and nests an empty param type
 * for requests. Several fields are typed as Object or List<?>, so callers must cast what they read
 * out.
 */
package com.app.mine.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;
import java.util.List;

public class UserInViteEntity implements Serializable {

    public Object createTime;
    public Object id;
    public String inviteContent;
    /**
     * Elements of inviteLvlList come back only as Object because of the wildcard type. The setter
     * stores the list reference it is given rather than a copy.
     */
    public List<?> inviteLvlList;
    /**
     * serviceTime and serviceTimeLong are set separately, and nothing keeps the String and long
     * forms in agreement.
     */
    public String serviceTime;
    public long serviceTimeLong;
    public Object updateTime;
    public Object userLvl;

    public Object getCreateTime() {
        return createTime;
    }

    public Object getId() {
        return id;
    }

    public String getInviteContent() {
        return inviteContent;
    }

    public List<?> getInviteLvlList() {
        return inviteLvlList;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public long getServiceTimeLong() {
        return serviceTimeLong;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public Object getUserLvl() {
        return userLvl;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setInviteContent(String inviteContent) {
        this.inviteContent = inviteContent;
    }

    public void setInviteLvlList(List<?> inviteLvlList) {
        this.inviteLvlList = inviteLvlList;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setServiceTimeLong(long serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserLvl(Object userLvl) {
        this.userLvl = userLvl;
    }

    /**
     * param adds no members, so it carries only what RequestParams itself defines.
     */
    public static class param extends RequestParams{

    }
}
