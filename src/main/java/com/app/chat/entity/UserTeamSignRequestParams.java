/*
 * Request body carrying only a team id, tid, with plain accessors.
 */
package com.app.chat.entity;

import com.frame.core.entity.RequestParams;

public class UserTeamSignRequestParams extends RequestParams {

    public String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
