/*
 * Models a user and that user's fan figures with one recursive type. The same class serves as a
 * single user row, as per-period summaries through today, yesterday, week and month, and as a
 * container of rows through pageInfo and list. Every scalar is a String, counts and amounts
 * included, and each accessor only reads or writes its public field. The nested param carries the
 * search, date, level and paging filters for a request. Which fields are filled depends on the
 * role an instance plays, so unused ones stay null.
 */
package com.app.mine.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable, writing one instance also writes every FensEntity it reaches through the
 * period fields, pageInfo and list. The declared List type is not Serializable itself, so this
 * works only if the runtime list class is.
 */
public class FensEntity implements Serializable {

    /**
     * Every value below is kept as text, including numeric ones such as userCommission, buyNum or
     * teamCount. Callers must parse them and handle null, empty or non-numeric strings themselves,
     * because no accessor here converts anything.
     */
    public String id;
    public String userCommission;
    public String totalCommission;
    public String potentialFans;
    public String buyNum;
    public String ex;
    public String status;
    public String role;
    public String enabled;
    public String password;
    public String payPassword;
    public String account;
    public String invitation;
    public String userInvitation;
    public String nickName;
    public String realName;
    public String icon;
    public String mobile;
    public String alipay;
    /**
     * serviceTime and serviceTimeLong are two separate strings. Nothing here derives one from the
     * other or keeps them in step.
     */
    public String serviceTime;
    public String serviceTimeLong;
    /**
     * userLvl, userLvlName and userLvlImg are set independently, so changing one does not update
     * the other two.
     */
    public String userLvl;
    public String userLvlName;
    public String userLvlImg;
    public String createTime;
    public String updateTime;
    public String remark;
    public String userLead;
    /**
     * userLeadList is a single string, not a list; this class never splits it into items.
     */
    public String userLeadList;
    public String hierarchy;
    public String teamCount;
    public String weixin;
    public String cashOutMoney;
    public String qqBinding;
    public String weixinBinding;
    public String taobaoBinding;
    public String userBubyCommission;
    public String regIp;
    public String lastLoginDate;
    public String regAddress;
    public String area;
    public String relationStatus;
    /**
     * subordinate, userLvl and mobile also appear in param under the same names. They are separate
     * fields, and setting one never changes the other.
     */
    public String subordinate;
    /**
     * The fans, oneFans, twoFans and valid counts are separate strings. Nothing here sums or
     * compares them, so any total must be computed by the caller after parsing.
     */
    public String oneFans;
    public String twoFans;
    public String validFans;
    public String validOneFans;
    public String validTwoFans;

    /**
     * birth and gender have no format rule here, and the values gender may take are not defined in
     * this class.
     */
    public String birth;//生日
    public String gender;
    public String userId;


    public String fans;//粉丝数

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * The period summaries reuse FensEntity, so each holds its own full field set and could nest
     * further. Any of the four is null when the data did not include it, so callers check before
     * reading fields through it.
     */
    public FensEntity today;
    public FensEntity week;
    public FensEntity month;
    public FensEntity yesterday;

    /**
     * Returns the stored reference itself, so changes made through it show up in this object.
     */
    public FensEntity getToday() {
        return today;
    }

    public void setToday(FensEntity today) {
        this.today = today;
    }

    public FensEntity getWeek() {
        return week;
    }

    public void setWeek(FensEntity week) {
        this.week = week;
    }

    public FensEntity getMonth() {
        return month;
    }

    public void setMonth(FensEntity month) {
        this.month = month;
    }

    public FensEntity getYesterday() {
        return yesterday;
    }

    public void setYesterday(FensEntity yesterday) {
        this.yesterday = yesterday;
    }

    /**
     * Stored as received, apart from monthUserCommission and lastMonthUserCommission further down,
     * which are held the same way as text. The class never compares or totals them.
     */
    public String todayUserCommission; //今日收益

    public String getTodayUserCommission() {
        return todayUserCommission;
    }

    public void setTodayUserCommission(String todayUserCommission) {
        this.todayUserCommission = todayUserCommission;
    }

    /**
     * The accessors for regType come before the field. Java allows this for instance fields used
     * inside methods, so moving the declaration changes nothing.
     */
    public String getRegType() {
        return regType;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

    public String regType;

    /**
     * pageInfo and list let one instance wrap others: pageInfo is a single nested FensEntity and
     * list a sequence of them. A response with rows, a nested info object and period summaries can
     * therefore all decode into this one type.
     */
    public FensEntity pageInfo;

    public FensEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(FensEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<FensEntity> list;

    /**
     * Returns the list itself rather than a copy. It is null when never set, so callers check
     * before iterating, and changes to the returned list change this object.
     */
    public List<FensEntity> getList() {
        return list;
    }

    public void setList(List<FensEntity> list) {
        this.list = list;
    }

    /**
     * These invite, monthly and last-month figures are strings like the rest, stored as received.
     * None is derived from another field.
     */
    public String inviteUserCount;
    public String monthInviteUserCount;
    public String todayInviteUserCount;
    public String monthUserCommission;
    public String lastMonthUserCommission;
    public String monthBuyNum;
    public String lastMonthBuyNum;

    public String getMonthBuyNum() {
        return monthBuyNum;
    }

    public void setMonthBuyNum(String monthBuyNum) {
        this.monthBuyNum = monthBuyNum;
    }

    public String getLastMonthBuyNum() {
        return lastMonthBuyNum;
    }

    public void setLastMonthBuyNum(String lastMonthBuyNum) {
        this.lastMonthBuyNum = lastMonthBuyNum;
    }

    public String getInviteUserCount() {
        return inviteUserCount;
    }

    public void setInviteUserCount(String inviteUserCount) {
        this.inviteUserCount = inviteUserCount;
    }

    public String getMonthInviteUserCount() {
        return monthInviteUserCount;
    }

    public void setMonthInviteUserCount(String monthInviteUserCount) {
        this.monthInviteUserCount = monthInviteUserCount;
    }

    public String getTodayInviteUserCount() {
        return todayInviteUserCount;
    }

    public void setTodayInviteUserCount(String todayInviteUserCount) {
        this.todayInviteUserCount = todayInviteUserCount;
    }

    public String getMonthUserCommission() {
        return monthUserCommission;
    }

    public void setMonthUserCommission(String monthUserCommission) {
        this.monthUserCommission = monthUserCommission;
    }

    public String getLastMonthUserCommission() {
        return lastMonthUserCommission;
    }

    public void setLastMonthUserCommission(String lastMonthUserCommission) {
        this.lastMonthUserCommission = lastMonthUserCommission;
    }

    /**
     * id and userId are distinct fields: setting one leaves the other unchanged, and nothing here
     * says which one a caller should use.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserCommission() {
        return userCommission;
    }

    public void setUserCommission(String userCommission) {
        this.userCommission = userCommission;
    }

    public String getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }

    public String getPotentialFans() {
        return potentialFans;
    }

    public void setPotentialFans(String potentialFans) {
        this.potentialFans = potentialFans;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getEx() {
        return ex;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * enabled and status are strings, not booleans or ints, so any check must compare text and
     * treat null as a case of its own.
     */
    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getInvitation() {
        return invitation;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public String getUserInvitation() {
        return userInvitation;
    }

    public void setUserInvitation(String userInvitation) {
        this.userInvitation = userInvitation;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getServiceTimeLong() {
        return serviceTimeLong;
    }

    public void setServiceTimeLong(String serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
    }

    public String getUserLvl() {
        return userLvl;
    }

    public void setUserLvl(String userLvl) {
        this.userLvl = userLvl;
    }

    public String getUserLvlName() {
        return userLvlName;
    }

    public void setUserLvlName(String userLvlName) {
        this.userLvlName = userLvlName;
    }

    public String getUserLvlImg() {
        return userLvlImg;
    }

    public void setUserLvlImg(String userLvlImg) {
        this.userLvlImg = userLvlImg;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserLead() {
        return userLead;
    }

    public void setUserLead(String userLead) {
        this.userLead = userLead;
    }

    public String getUserLeadList() {
        return userLeadList;
    }

    public void setUserLeadList(String userLeadList) {
        this.userLeadList = userLeadList;
    }

    public String getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(String hierarchy) {
        this.hierarchy = hierarchy;
    }

    public String getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(String teamCount) {
        this.teamCount = teamCount;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getCashOutMoney() {
        return cashOutMoney;
    }

    public void setCashOutMoney(String cashOutMoney) {
        this.cashOutMoney = cashOutMoney;
    }

    public String getQqBinding() {
        return qqBinding;
    }

    public void setQqBinding(String qqBinding) {
        this.qqBinding = qqBinding;
    }

    public String getWeixinBinding() {
        return weixinBinding;
    }

    public void setWeixinBinding(String weixinBinding) {
        this.weixinBinding = weixinBinding;
    }

    public String getTaobaoBinding() {
        return taobaoBinding;
    }

    public void setTaobaoBinding(String taobaoBinding) {
        this.taobaoBinding = taobaoBinding;
    }

    public String getUserBubyCommission() {
        return userBubyCommission;
    }

    public void setUserBubyCommission(String userBubyCommission) {
        this.userBubyCommission = userBubyCommission;
    }

    public String getRegIp() {
        return regIp;
    }

    public void setRegIp(String regIp) {
        this.regIp = regIp;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getRegAddress() {
        return regAddress;
    }

    public void setRegAddress(String regAddress) {
        this.regAddress = regAddress;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(String relationStatus) {
        this.relationStatus = relationStatus;
    }

    public String getSubordinate() {
        return subordinate;
    }

    public void setSubordinate(String subordinate) {
        this.subordinate = subordinate;
    }

    public String getOneFans() {
        return oneFans;
    }

    public void setOneFans(String oneFans) {
        this.oneFans = oneFans;
    }

    public String getTwoFans() {
        return twoFans;
    }

    public void setTwoFans(String twoFans) {
        this.twoFans = twoFans;
    }

    public String getValidFans() {
        return validFans;
    }

    public void setValidFans(String validFans) {
        this.validFans = validFans;
    }

    public String getValidOneFans() {
        return validOneFans;
    }

    public void setValidOneFans(String validOneFans) {
        this.validOneFans = validOneFans;
    }

    public String getValidTwoFans() {
        return validTwoFans;
    }

    public void setValidTwoFans(String validTwoFans) {
        this.validTwoFans = validTwoFans;
    }

    /**
     * Request filters: every value is a String and null until set, so a caller supplies only the
     * ones needed, and this class checks no format or range. It implements Serializable directly
     * in addition to extending RequestParams.
     */
    public static class param extends RequestParams implements Serializable {

        public String keyword;
        /**
         * pageIndex and pageSize are strings with no default here, unlike the int paging values
         * with a default size of 10 in BalanceDetailEntity.param, so both stay null unless set.
         */
        public String pageIndex;
        public String pageSize;
        /**
         * These are two separate date ranges: beginTime to endTime, and registerBeginTime to
         * registerEndTime. Nothing checks that a begin precedes its end or that the text has a
         * date format.
         */
        public String beginTime;
        public String endTime;
        public String registerBeginTime;
        public String registerEndTime;
        public String subordinate;
        public String userLvl;
        /**
         * valid is free text like the rest, and the values it accepts are not defined in this
         * class.
         */
        public String valid;
        public String mobile;


        /**
         * keyword and mobile are separate filters; nothing here combines them or trims their
         * input.
         */
        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getRegisterBeginTime() {
            return registerBeginTime;
        }

        public void setRegisterBeginTime(String registerBeginTime) {
            this.registerBeginTime = registerBeginTime;
        }

        public String getRegisterEndTime() {
            return registerEndTime;
        }

        public void setRegisterEndTime(String registerEndTime) {
            this.registerEndTime = registerEndTime;
        }

        public String getSubordinate() {
            return subordinate;
        }

        public void setSubordinate(String subordinate) {
            this.subordinate = subordinate;
        }

        public String getValid() {
            return valid;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserLvl() {
            return userLvl;
        }

        public void setUserLvl(String userLvl) {
            this.userLvl = userLvl;
        }
    }
}
