/*
 * Holds a user account record as plain public fields with matching getters and setters, covering
 * contact, profile, bindings, invitation, team and token data. It also nests param, the set of
 * values sent with a request built on RequestParmWithRecord. Nothing here validates or converts
 * values; each setter just assigns, so the object is only as complete as whoever filled it.
 */
package com.bribevex.tomato.login.bean;

import com.frame.core.entity.RequestParmWithRecord;

/**
 * No constructor is declared, so a new instance has null strings, zero ints and 0L for
 * serviceTimeLong until its fields are set.
 */
public class RegistrationEntity {

    public String alipay;
    public String area;
    public String birth;
    public String createTime;
    /**
     * enabled, hierarchy, id and status are primitive ints. An absent value therefore reads as 0
     * and cannot be told apart from an explicit 0.
     */
    public int enabled;
    public String ex;
    public String gender;
    public int hierarchy;
    public String icon;
    /**
     * id is an int while userId is a String. They are separate fields, and nothing in this class
     * keeps them in step.
     */
    public int id;
    public String invitation;
    public String lastLoginDate;
    public String mobile;
    public String nickName;
    /**
     * Stored and returned exactly as set; this class applies no transformation.
     */
    public String password;
    public String qqBinding;
    public String realName;
    public String regAddress;
    public String regIp;
    public String remark;
    public String role;
    /**
     * serviceTime (a String) and serviceTimeLong (a long) are independent fields, and setting one
     * leaves the other unchanged.
     */
    public String serviceTime;
    public long serviceTimeLong;
    public int status;
    public String subordinate;
    public String taobaoBinding;
    /**
     * teamCount is a String rather than a number, so callers must parse it before doing any
     * arithmetic.
     */
    public String teamCount;
    public String updateTime;
    public String userId;
    public String userInvitation;
    public String userLead;
    public String userLeadList;
    /**
     * weixin and weixinBinding are distinct fields, as are qqBinding and taobaoBinding. Each one
     * is set only through its own setter.
     */
    public String weixin;
    public String weixinBinding;
    /**
     * wyToken is only a held String; this class neither issues nor checks it.
     */
    public String wyToken;

    public String getAlipay() {
        return alipay;
    }

    public String getArea() {
        return area;
    }

    public String getBirth() {
        return birth;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getEnabled() {
        return enabled;
    }

    public String getEx() {
        return ex;
    }

    public String getGender() {
        return gender;
    }

    public int getHierarchy() {
        return hierarchy;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getInvitation() {
        return invitation;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getQqBinding() {
        return qqBinding;
    }

    public String getRealName() {
        return realName;
    }

    public String getRegAddress() {
        return regAddress;
    }

    public String getRegIp() {
        return regIp;
    }

    public String getRemark() {
        return remark;
    }

    public String getRole() {
        return role;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    /**
     * Returns 0L when never set, because the field is a primitive long.
     */
    public long getServiceTimeLong() {
        return serviceTimeLong;
    }

    public int getStatus() {
        return status;
    }

    public String getSubordinate() {
        return subordinate;
    }

    public String getTaobaoBinding() {
        return taobaoBinding;
    }

    /**
     * Returns the raw String, which is null if it was never filled.
     */
    public String getTeamCount() {
        return teamCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserInvitation() {
        return userInvitation;
    }

    public String getUserLead() {
        return userLead;
    }

    public String getUserLeadList() {
        return userLeadList;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getWeixinBinding() {
        return weixinBinding;
    }

    public String getWyToken() {
        return wyToken;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Plain assignment with no range check, so any int is accepted.
     */
    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHierarchy(int hierarchy) {
        this.hierarchy = hierarchy;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setQqBinding(String qqBinding) {
        this.qqBinding = qqBinding;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegAddress(String regAddress) {
        this.regAddress = regAddress;
    }

    public void setRegIp(String regIp) {
        this.regIp = regIp;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * Does not touch serviceTime, so both fields must be kept in step by hand if both are read.
     */
    public void setServiceTimeLong(long serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubordinate(String subordinate) {
        this.subordinate = subordinate;
    }

    public void setTaobaoBinding(String taobaoBinding) {
        this.taobaoBinding = taobaoBinding;
    }

    /**
     * Accepts any String, including a non-numeric one, since no parsing happens here.
     */
    public void setTeamCount(String teamCount) {
        this.teamCount = teamCount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserInvitation(String userInvitation) {
        this.userInvitation = userInvitation;
    }

    public void setUserLead(String userLead) {
        this.userLead = userLead;
    }

    public void setUserLeadList(String userLeadList) {
        this.userLeadList = userLeadList;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setWeixinBinding(String weixinBinding) {
        this.weixinBinding = weixinBinding;
    }

    public void setWyToken(String wyToken) {
        this.wyToken = wyToken;
    }

    /**
     * Groups six request inputs on top of RequestParmWithRecord: random, code, mobile, nickName,
     * invitation and area. mobile, nickName, invitation and area share names with outer fields but
     * are separate copies.
     */
    public static class param extends RequestParmWithRecord{
        /**
         * All six fields share one declaration and default to null, so a field that is never set
         * stays null.
         */
        public String random, code, mobile, nickName, invitation, area;

        public String getArea() {
            return area;
        }

        public String getCode() {
            return code;
        }

        public String getInvitation() {
            return invitation;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRandom() {
            return random;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setInvitation(String invitation) {
            this.invitation = invitation;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * Like the other setters here, it stores the value as given, and nothing checks that
         * random or code are present.
         */
        public void setRandom(String random) {
            this.random = random;
        }
    }
}
