package com.netease.nim.uikit.business.session.adapter.bean;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/** A team's TeamLink record as the backend keeps it, and the request that asks for it. */
public class TeamLinkEntity implements Serializable {
    public String id;
    public String tid;
    public String title;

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
    }
}
