/*
 * Request body pairing a team id with an int teamActiveStatus; because the status is a primitive,
 * it reads 0 when never set.
 */
package com.app.chat.entity;

import com.frame.core.entity.RequestParams;

public class UpdateTeamSignRequestParams extends RequestParams {
    public String tid;
    public int teamActiveStatus;

    public int getTeamActiveStatus() {
        return teamActiveStatus;
    }

    public String getTid() {
        return tid;
    }

    public void setTeamActiveStatus(int teamActiveStatus) {
        this.teamActiveStatus = teamActiveStatus;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
