/*
 * A plain holder that is read through getters only. Its fields are public and have no setters, so
 * values are set by direct field access.
 */
package com.app.mine.entity;

/**
 * 奖励明细的一条记录：来源用户（头像、名称）、时间（时间戳）、奖励，type 1 的记录不显示奖励，
 * status 3 为已失效。
 */
public class RewardDetailEntity {
    public String usrIcon;
    public String user;
    public String time;
    public int type;
    public String reward;
    public int status;

    public String getUsrIcon() {
        return usrIcon;
    }

    public String getUser() {
        return user;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getReward() {
        return reward;
    }

    public int getStatus() {
        return status;
    }
}
