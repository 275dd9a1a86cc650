package com.app.chat.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/** TeamAnnouncementEntity as the backend keeps it, and the request that asks for it. */
public class TeamAnnouncementEntity implements Serializable {
    public String id;
    public String title;
    public String content;

    public static class param extends RequestParams {
    }
}
