package com.app.chat.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/** AnnouncementEntity as the backend keeps it, and the request that asks for it. */
public class AnnouncementEntity implements Serializable {
    public String id;
    public String title;
    public String content;

    public static class param extends RequestParams {
    }
}
