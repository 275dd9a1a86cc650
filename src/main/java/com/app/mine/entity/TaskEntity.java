/*
 * Describes one task with its progress counters, display text and a list of SubTaskEntity entries,
 * exposed as public fields with plain getters and setters. No method here computes anything, so
 * progress, position and status are whatever was assigned.
 */
package com.app.mine.entity;

import java.util.List;

public class TaskEntity {

    /**
     * curTaskPos is an int that defaults to zero. The class never checks it against the size of
     * list, so a caller indexing list with it must bound it first.
     */
    public int curTaskPos;
    public String taskName;
    public String id;
    public String taskImg;
    /**
     * totalTimes and completeTimes are separate ints, and nothing keeps completeTimes at or below
     * totalTimes.
     */
    public int totalTimes;
    public int completeTimes;
    public int taskType;
    /**
     * status and taskStatus are two distinct int fields with no link between them, so reading one
     * says nothing about the other.
     */
    public int status;
    public int weight;
    public String taskCode;
    public String nextTaskTime;
    public String taskDesc;
    public int taskStatus;
    /**
     * goldNum is a String, not a number, so it must be parsed before any arithmetic, and it may be
     * null.
     */
    public String goldNum;
    /**
     * list is null until it is set. getList returns the stored reference itself, so changes made
     * through it affect this entity.
     */
    public List<SubTaskEntity> list;

    public int getCurTaskPos() {
        return curTaskPos;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getId() {
        return id;
    }

    public String getTaskImg() {
        return taskImg;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public int getCompleteTimes() {
        return completeTimes;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getStatus() {
        return status;
    }

    public int getWeight() {
        return weight;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getNextTaskTime() {
        return nextTaskTime;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public List<SubTaskEntity> getList() {
        return list;
    }

    public String getGoldNum() {
        return goldNum;
    }

    public void setCurTaskPos(int curTaskPos) {
        this.curTaskPos = curTaskPos;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTaskImg(String taskImg) {
        this.taskImg = taskImg;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public void setCompleteTimes(int completeTimes) {
        this.completeTimes = completeTimes;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setNextTaskTime(String nextTaskTime) {
        this.nextTaskTime = nextTaskTime;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setList(List<SubTaskEntity> list) {
        this.list = list;
    }

    public void setGoldNum(String goldNum) {
        this.goldNum = goldNum;
    }
}
