package com.frame.common.entity

/**
 * The request that counts one step of a task (taskCode, e.g. "fxrw" for sharing goods) under one
 * of its detail codes ("fxrw01").
 */
data class TaskParm(var taskCode: String?, var taskDetailCode: String?)
