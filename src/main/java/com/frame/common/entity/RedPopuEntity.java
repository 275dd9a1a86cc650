/*
 * Holds a message string and two int values, redType and times, as public fields with plain
 * getters and setters; both ints read 0 until set.
 */
package com.frame.common.entity;

public class RedPopuEntity {
    public String msg;
    public int redType;
    public int times;

    public String getMsg() {
        return msg;
    }

    public int getRedType() {
        return redType;
    }

    public int getTimes() {
        return times;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRedType(int redType) {
        this.redType = redType;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
