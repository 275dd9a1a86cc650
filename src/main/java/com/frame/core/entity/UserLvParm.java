/*
 * Request parameters extending RequestParams with a single String userLvlId, null until set.
 */
package com.frame.core.entity;

public class UserLvParm extends RequestParams {
    public String userLvlId;

    public String getUserLvlId() {
        return userLvlId;
    }

    public void setUserLvlId(String userLvlId) {
        this.userLvlId = userLvlId;
    }
}
