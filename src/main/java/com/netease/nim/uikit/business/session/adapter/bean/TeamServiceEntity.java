package com.netease.nim.uikit.business.session.adapter.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/** A team's TeamService record as the backend keeps it, and the request that asks for it. */
public class TeamServiceEntity implements Serializable, MultiItemEntity {
    public int id;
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

    /** a team's bound service: the service it binds */
    public TeamServiceEntity teamWaiter;
    /** list rows: 0 the bound services' title, 1 a bound service, 2 the catalogue's title, 3 a catalogue service */
    public int itemType;
    public boolean check;

    public TeamServiceEntity getTeamWaiter() {
        return teamWaiter;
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

    public int getId() {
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
        public String tid;
        public String teamWaiterId;

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setTeamWaiterId(String teamWaiterId) {
            this.teamWaiterId = teamWaiterId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
