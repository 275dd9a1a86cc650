/*
 * Holds one team record as a plain Serializable bean: name, counts, colours, timestamps and
 * activity figures. An isChecked flag sits among the record fields. Every accessor reads or writes
 * its field directly. The nested param class carries alias, message and user fields of a team
 * request on top of the shared RequestParams values.
 */
package com.frame.core.entity;

import java.io.Serializable;

public class TeamEntity implements Serializable {

    /**
     * id : 1
     * name : 这是一个测试标题
     * serviceTime
     * serviceTimeLong
     * activeType : 1
     * speekNum : 2
     * typefaceColour : #f2f2f2
     * backdropColour : #f2f2f2
     * createTime
     * updateTime
     * activeDays : 36
     */

    public int id;
    public String name;
    public String serviceTime;
    public long serviceTimeLong;
    /**
     * speekNum is a String although the sample value is numeric, so it is not range-checked and
     * must be parsed to count with it.
     */
    public String speekNum;
    /**
     * Both colours are kept as text such as #f2f2f2 in the sample; nothing here checks the format
     * or converts them to a colour value.
     */
    public String typefaceColour;
    public String backdropColour;
    public String createTime;
    public String updateTime;
    /**
     * activeType and activeDays are ints that hold 0 until set.
     */
    public int activeType;
    public int activeDays;
    /**
     * isChecked is absent from the sample listing above and starts false; nothing in this class
     * sets it except setChecked or a direct write.
     */
    public boolean isChecked;

    /**
     * The accessors use the boolean bean pattern, isChecked and setChecked, so a tool following
     * that pattern sees the property as checked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public long getServiceTimeLong() {
        return serviceTimeLong;
    }

    public void setServiceTimeLong(long serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
    }

    public String getSpeekNum() {
        return speekNum;
    }

    public void setSpeekNum(String speekNum) {
        this.speekNum = speekNum;
    }

    public String getTypefaceColour() {
        return typefaceColour;
    }

    public void setTypefaceColour(String typefaceColour) {
        this.typefaceColour = typefaceColour;
    }

    public String getBackdropColour() {
        return backdropColour;
    }

    public void setBackdropColour(String backdropColour) {
        this.backdropColour = backdropColour;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getActiveType() {
        return activeType;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public int getActiveDays() {
        return activeDays;
    }

    public void setActiveDays(int activeDays) {
        this.activeDays = activeDays;
    }

    /**
     * Every field is a String and null until set, sent next to the inherited language,
     * vcVersionCode and appCode.
     */
    public static class param extends RequestParams {

        public String alias;
        public String isInitiative;
        public String msg;
        public String tid;
        /**
         * userId and userIds are separate fields; nothing here keeps them consistent with each
         * other.
         */
        public String userId;
        public String userIds;
        /**
         * custom is passed through as given, with no parsing here.
         */
        public String custom;

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getIsInitiative() {
            return isInitiative;
        }

        public void setIsInitiative(String isInitiative) {
            this.isInitiative = isInitiative;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserIds() {
            return userIds;
        }

        public void setUserIds(String userIds) {
            this.userIds = userIds;
        }

        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }
    }
}
