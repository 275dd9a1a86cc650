package com.app.mine.entity;

import com.frame.core.entity.RequestParams;

/**
 * The task list request: taskType "1" daily tasks, "2" novice tasks.
 */
public class SelectTaskListRequestParams extends RequestParams {
    public String taskType;
}
