package com.app.mine.entity;

/**
 * One step of a task (TaskEntity.list): its reward in fen, how many times it counts, its claim
 * window (beginTime..endTime, "HH:mm" of the server's day) and the user's state of it
 * (userStatus 1 claimed, 2 claimable, 3 to do). Also the answer of a claim (the reward given).
 */
public class SubTaskEntity {

    public String taskCode;
    public String taskName;
    public int status;
    public int reward;
    public int times;
    public int userStatus;
    public int userTimes;
    public int weight;
    public String beginTime;
    public String endTime;
    public long serviceTimeLong;
    public String url;

    public String getTaskCode() {
        return taskCode;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getStatus() {
        return status;
    }

    public int getReward() {
        return reward;
    }

    public int getTimes() {
        return times;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getUserTimes() {
        return userTimes;
    }

    public int getWeight() {
        return weight;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getServiceTimeLong() {
        return serviceTimeLong;
    }

    public String getUrl() {
        return url;
    }
}
