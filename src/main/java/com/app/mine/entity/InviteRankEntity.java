/*
 * Holds one rank row as public fields with plain accessors: an int reward, 0 until set, and a user
 * string.
 */
package com.app.mine.entity;

public class InviteRankEntity {

    public int reward;
    public String user;

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
