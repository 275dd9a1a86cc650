package com.app.chat.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/** TeamAnnouncementEntity as the backend keeps it, and the request that asks for it. */
public class TeamAnnouncementEntity implements Serializable {
    public String id;
    public String title;
    public String content;
    public String images;
    public String operateUser;
    public String createTime;
    /** When the notice was last changed, in milliseconds (ChatPresenter.updateTeam2 compares it with the member's last dismissal). */
    public String updateTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /** The team's notices a page at a time, or one notice to save, update or delete. */
    public static class param extends RequestParams {
        public String tid;
        public String id;
        public String title;
        public String content;
        public String images;
        public String operateUser;
        public int pageIndex;
        public int pageSize;

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setOperateUser(String operateUser) {
            this.operateUser = operateUser;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
