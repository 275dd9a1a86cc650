/*
 * Carries an online reward notice of type OnlineReward as four strings: total time, reward amount,
 * reward type and a title. packData maps them onto the KEY_ constants, and parseData reads them
 * back from the same keys, so a packed object parses into the same values.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 消息Demo，自定义 “线上学习奖励金” 消息，需要继承自己定义 CustomAttachment 并实现其 parseData()，packData() 函数。
 */

public class OnlineRewardAttachment extends CustomAttachment {

    public String inlineTimes; // 线上学习总时长
    public String reward; // 单次线上学习奖励金额
    public String rewardType; // 奖励类型
    public String title; // Toast 提示文案

    /**
     * Each key equals its field's name, so the packed JSON mirrors the field layout.
     */
    public static final String KEY_INLINETIMES = "inlineTimes";
    public static final String KEY_REWARD = "reward";
    public static final String KEY_REWARDTYPE = "rewardType";
    public static final String KEY_TITLE = "title";

    public OnlineRewardAttachment() {
        super(CustomAttachmentType.OnlineReward);
    }

    public String getInlineTimes() {
        return inlineTimes;
    }

    public String getReward() {
        return reward;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getTitle() {
        return title;
    }

    public void setInlineTimes(String inlineTimes) {
        this.inlineTimes = inlineTimes;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_INLINETIMES, inlineTimes);
        data.put(KEY_REWARD, reward);
        data.put(KEY_REWARDTYPE, rewardType);
        data.put(KEY_TITLE, title);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // All four reads use getString, so an absent key sets its field to null without throwing.
        // A null data object throws NullPointerException to the caller before any field changes.
        inlineTimes = data.getString(KEY_INLINETIMES);
        reward = data.getString(KEY_REWARD);
        rewardType = data.getString(KEY_REWARDTYPE);
        title = data.getString(KEY_TITLE);
    }
}
