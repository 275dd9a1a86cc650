/*
 * Models a paged list of red-envelope usage entries: a total count plus a list of rows of the
 * inner ListEntity type. The outer and inner classes both expose public fields with plain getters
 * and setters and no other logic. total is not derived from the list, so the two can disagree, and
 * list stays null until it is set.
 */
package com.app.mine.entity;

import java.util.List;

/**
 * 红包使用列表
 */

public class RedRecordEntity {

    public int total;
    /**
     * The element type is the inner class ListEntity, so each entry can only be built through an
     * existing RedRecordEntity instance.
     */
    public List<RedRecordEntity.ListEntity> list;

    public int getTotal() {
        return total;
    }

    public List<RedRecordEntity.ListEntity> getList() {
        return list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<RedRecordEntity.ListEntity> list) {
        this.list = list;
    }

    /**
     * ListEntity is an inner (non-static) class. Each instance keeps a hidden reference to its
     * enclosing RedRecordEntity and is created as outer.new ListEntity(); outside code without an
     * outer instance cannot call new RedRecordEntity.ListEntity().
     */
    public class ListEntity{

        public String createTime;
        public int id;
        /**
         * orderTaskId is an int here, while RedpacEntity holds orderTaskId as a String, so values
         * copied between them need conversion.
         */
        public int orderTaskId;
        public String remark;
        public String serviceTime;
        public long serviceTimeLong;
        public int status;
        public String taskName;
        /**
         * timesType and timesTypeName are set separately, and nothing keeps the name in step with
         * the numeric type.
         */
        public int timesType;
        public String timesTypeName;
        public String updateTime;
        public String userId;
        /**
         * userTimes is a plain int that defaults to zero, with no bound checked.
         */
        public int userTimes;

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getOrderTaskId() {
            return orderTaskId;
        }

        public String getRemark() {
            return remark;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public long getServiceTimeLong() {
            return serviceTimeLong;
        }

        public int getStatus() {
            return status;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getTimesType() {
            return timesType;
        }

        public String getTimesTypeName() {
            return timesTypeName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public int getUserTimes() {
            return userTimes;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrderTaskId(int orderTaskId) {
            this.orderTaskId = orderTaskId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public void setServiceTimeLong(long serviceTimeLong) {
            this.serviceTimeLong = serviceTimeLong;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTimesType(int timesType) {
            this.timesType = timesType;
        }

        public void setTimesTypeName(String timesTypeName) {
            this.timesTypeName = timesTypeName;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserTimes(int userTimes) {
            this.userTimes = userTimes;
        }
    }
}
