/*
 * Extends the framework's request parameters with three String values, taskCode, taskDetailCode
 * and taskType, each stored and returned unchanged by its setter and getter. Values that are never
 * set stay null.
 */
package com.app.mine.entity;

import com.frame.core.entity.RequestParams;

public class UpdateTaskJoinRequestParams extends RequestParams {

    public String taskCode;
    public String taskDetailCode;
    public String taskType;

    public String getTaskCode() {
        return taskCode;
    }

    public String getTaskDetailCode() {
        return taskDetailCode;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setTaskDetailCode(String taskDetailCode) {
        this.taskDetailCode = taskDetailCode;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
