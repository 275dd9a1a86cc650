package com.app.mine.entity;

import java.io.Serializable;

/**
 * What the login, binding and account endpoints answer with: the account's ids and names, the
 * one-key auth SDK's secret, the IM token, a frozen account's time and reason, and for an account
 * not registered yet the registration code and the device fields the backend took from the log-in.
 */
public class LoginResponseParams implements Serializable {
    public String userId;
    public String uuid;
    public String mobile;
    public String userName;
    public String nickName;
    public String img;
    public String wyToken;
    public String createTime;
    public String congealReason;
    public String code;
    public String area;
    public String client;
    public String facility;
    public String facilityID;
    public String language;
    public String loginDevictType;
    public String secret = "";
    public int congealTime;

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImg() {
        return img;
    }

    public String getWyToken() {
        return wyToken;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCongealReason() {
        return congealReason;
    }

    public String getCode() {
        return code;
    }

    public String getArea() {
        return area;
    }

    public String getClient() {
        return client;
    }

    public String getFacility() {
        return facility;
    }

    public String getFacilityID() {
        return facilityID;
    }

    public String getLanguage() {
        return language;
    }

    public String getLoginDevictType() {
        return loginDevictType;
    }
}

