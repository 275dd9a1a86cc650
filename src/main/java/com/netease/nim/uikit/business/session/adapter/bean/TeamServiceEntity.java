package com.netease.nim.uikit.business.session.adapter.bean;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/** A team's TeamService record as the backend keeps it, and the request that asks for it. */
public class TeamServiceEntity implements Serializable {
    public String id;
    public String tid;
    public String title;
    /** the waiter's account, its titles, description, icon and subject, as the backend answers a waiter */
    public String userId;
    public String waiterTitle;
    public String waiterTypeName;
    public String remark;
    public String icon;
    public String subject;

    public String getUserId() {
        return userId;
    }

    public String getWaiterTitle() {
        return waiterTitle;
    }

    public String getWaiterTypeName() {
        return waiterTypeName;
    }

    public String getRemark() {
        return remark;
    }

    public String getIcon() {
        return icon;
    }

    public String getSubject() {
        return subject;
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
        public String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
