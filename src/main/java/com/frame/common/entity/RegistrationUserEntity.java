/*
 * Holds one user's profile and account values as public fields, each also reachable through a
 * getter and a setter that only read or assign it, with no validation or copying. Most values are
 * Strings, so dates, counts and flags arrive as text that callers must parse. The ints enabled,
 * hierarchy, id and status, and the long serviceTimeLong, read 0 until set. The static nested
 * param class gathers six String request values (area, code, invitation, mobile, nickName, random)
 * on top of those it inherits from RequestParmWithRecord.
 */
package com.frame.common.entity;

import com.frame.core.entity.RequestParmWithRecord;

public class RegistrationUserEntity {
    public String alipay; // 支付宝账号属性
    public String area; // 地区属性
    public String birth; // 生日属性
    /**
     * Times such as createTime, lastLoginDate and updateTime are plain strings, and their format
     * is whatever the setter was given.
     */
    public String createTime; // 创建时间属性
    /**
     * An int, so an unset field reads 0 and cannot be told apart from an explicit 0.
     */
    public int enabled; // 是否开启属性
    public String ex;
    public String gender; // 性别属性
    public int hierarchy;
    public String icon; // 头像属性
    /**
     * Independent of the String userId field; neither setter updates the other, so the two can
     * disagree.
     */
    public int id; // 用户ID属性
    public String invitation; // 邀请码属性
    public String lastLoginDate; // 登陆时间属性
    public String mobile; // 用户手机号属性
    public String nickName; // 用户昵称属性
    public String password; // 用户密码属性
    public String qqBinding; // QQ绑定属性
    public String realName; // 真实姓名属性
    public String regAddress; // 注册地址属性
    public String regIp; // 注册IP属性
    public String remark; // 备注属性
    public String role; // 角色属性
    /**
     * serviceTime and serviceTimeLong carry the same label, one as text and one as a long, but
     * nothing keeps them consistent: setting one leaves the other as it was.
     */
    public String serviceTime; // 开通服务时间属性
    public long serviceTimeLong; // 开通服务时间属性
    /**
     * An int that defaults to 0; the meaning of each number is not defined here.
     */
    public int status; // 用户状态属性
    public String subordinate; // 下属ID属性
    public String taobaoBinding;
    /**
     * A count stored as a String, so any arithmetic on it needs the caller to parse it first.
     */
    public String teamCount; // 团队成员属性
    public String updateTime; // 用修改信息时间属性
    public String userId; // 用户id属性
    public String userInvitation; // 用户邀请码属性
    public String userLead; // 用户等级属性
    /**
     * A single String, not a List, so any several levels it carries are packed into text whose
     * format is not set here.
     */
    public String userLeadList; // 等级列表
    public String weixin; // 微信账号属性
    public String weixinBinding; // 微信绑定账号属性
    public String wyToken; // 网易token属性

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
     * Leaves serviceTime untouched, so a caller that changes this value must also set serviceTime
     * if both are read.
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
     * Static, so it is created on its own; it extends RequestParmWithRecord and adds six String
     * fields, each null until assigned.
     */
    public static class param extends RequestParmWithRecord {
        public String area; // 地区
        public String code; // 验证码
        public String invitation; // 邀请码
        public String mobile; // 手机号
        /**
         * Has the same name as the outer nickName field, but no value is copied between a param
         * and a RegistrationUserEntity here.
         */
        public String nickName;
        /**
         * Stored exactly as given; nothing here generates or checks the value.
         */
        public String random; // 随机数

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

        public void setRandom(String random) {
            this.random = random;
        }
    }
}
