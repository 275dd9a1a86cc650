package com.frame.common.entity;

import java.io.Serializable;

/**
 * The WeChat mini program a Pinduoduo link opens in: its original id (user_name) and the page path.
 */
public class PddWXInfo implements Serializable {
    private String user_name;
    private String page_path;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPage_path() {
        return page_path;
    }

    public void setPage_path(String page_path) {
        this.page_path = page_path;
    }
}
