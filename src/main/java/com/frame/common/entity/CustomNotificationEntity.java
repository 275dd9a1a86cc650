/*
 * Notification record carrying title and text, a count, several type codes, a freeze time and
 * reason, service, create and update timestamps, and a skipPlate target of type ToActivityEntity.
 * It is a plain holder: accessors read and write public fields with no checks, so callers can also
 * bypass them. Primitive fields start at 0 when never set, which cannot be told apart from an
 * explicit 0.
 */
package com.frame.common.entity;

import com.frame.core.entity.ToActivityEntity;

import java.io.Serializable;

public class CustomNotificationEntity implements Serializable {
    public String id;
    public String userId;
    /**
     * 标题
     */
    public String title;
    /**
     * 内容
     */
    public String text;
    /**
     * 次数
     */
    public int times;

    /**
     * 消息类型
     */
    public int noticeType;

    public int couponSkipType;
    /**
     * 自定义消息Id
     */
    public String noticeId;
    /**
     * Freeze time as a long that pairs with congealReason below; unlike the nullable reason, it
     * reads 0 when absent.
     */
    public long congealTime;
    /**
     * 冻结原因
     */
    public String congealReason;

    /**
     * 服务时间
     */
    public long serviceTime;
    /**
     * Second long beside serviceTime with no difference in unit stated here; BannerListEntity
     * holds the same two names as Strings.
     */
    public long serviceTimeLong;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 更新时间
     */
    public long updateTime;
    /**
     * Flag kept as a String rather than a boolean, so checks must compare text and a missing value
     * is null.
     */
    public String enabled;

    /**
     * name and msg sit beside title and text as a second name and content pair; no accessor copies
     * one pair into the other.
     */
    public String name;
    /**
     * 消息内容
     */
    public String msg;

    public String android;
    public String parent;
    /**
     * 消息类型
     */
    public String type;
    /**
     * Another int code next to noticeType and couponSkipType; type above is the only String code
     * among them.
     */
    public int redType;
    /**
     * Java serialization writes every non-transient field, so ToActivityEntity must itself be
     * Serializable or writing an instance with a non-null skipPlate throws
     * NotSerializableException.
     */
    public ToActivityEntity skipPlate;
    /**
     * Held apart from title, so a push heading and the stored title can differ.
     */
    public String pushTitle;

    public String getAndroid() {
        return android;
    }

    public String getCongealReason() {
        return congealReason;
    }

    public long getCongealTime() {
        return congealTime;
    }

    public int getCouponSkipType() {
        return couponSkipType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getParent() {
        return parent;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public int getRedType() {
        return redType;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public long getServiceTimeLong() {
        return serviceTimeLong;
    }

    public ToActivityEntity getSkipPlate() {
        return skipPlate;
    }

    public String getText() {
        return text;
    }

    public int getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public void setCongealReason(String congealReason) {
        this.congealReason = congealReason;
    }

    public void setCongealTime(long congealTime) {
        this.congealTime = congealTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setRedType(int redType) {
        this.redType = redType;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setServiceTimeLong(long serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
    }

    public void setSkipPlate(ToActivityEntity skipPlate) {
        this.skipPlate = skipPlate;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
