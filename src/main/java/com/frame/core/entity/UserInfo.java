/*
 * Holds one user's profile as a plain Serializable bean, with nested StarBean and MemberBean
 * records, and a Parm type that carries a String-only subset of the same kinds of fields. Every
 * field is public. Each getter and setter reads or writes its field directly, with no checks,
 * except getWeixin. Only getWeixin, chedkUserPhoneBinded and checkIsLoginUserOwner compute
 * anything, and they use the weixin, mobile and userId fields. The fields userLvlRake and
 * inviteUser hold further UserInfo instances, so one object can link to a chain of users.
 */
package com.frame.core.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the nested UserInfo, StarBean and
 * MemberBean objects and the elements of list. Each object reachable this way must itself be
 * serializable, or writeObject throws NotSerializableException. No serialVersionUID is declared,
 * so the runtime derives one from the class structure. Adding or removing a field therefore makes
 * streams written earlier fail to read back with InvalidClassException.
 */
public class UserInfo implements Serializable {

    public String alipayName;
    public String realName;
    public String nickName;
    public String wyToken;
    public String needConsume;
    /**
     * The int and boolean fields default to 0 and false, while the String and object fields
     * default to null. An unset numeric value therefore cannot be told apart from a real zero.
     */
    public int partnerType ;
    public String isPltPartnerFirstReward;
    public String icon;
    /**
     * getList and setList pass this reference through without copying. A caller that adds to or
     * removes from the returned list changes the list held by this object.
     */
    public List<UserStepRankEntity> list;
    /**
     * Earnings and commission amounts are kept as Strings, so arithmetic needs parsing first. Null
     * or "" must be handled before that, since Double.parseDouble("") throws
     * NumberFormatException.
     */
    public String todayEarning;
    public boolean tbAuthorize;
    public String totalEarning;
    public String taobaoBinding;
    public String userInvitation;
    public String payPassword;
    public String alipay;
    public int goldAccount;
    public String qqBinding;
    public int isToday;
    public int directLead;
    public int inviteNum;  //邀请数量
    public String userName;
    public String regIp;
    public String status;
    public String consume;
    public int roleId;
    public String poolAccount;
    public String account;
    public String userLvlImg;
    public String birth;
    public String serviceTime;
    public boolean pddRecords;
    public String gender;
    public int activeDay;
    public String weixinBinding;
    /**
     * This field holds another UserInfo rather than a number. Serializing this object also writes
     * that instance, and Java serialization keeps shared references and cycles intact when they
     * are read back.
     */
    public UserInfo userLvlRake ;
    public int rakeType  ;
    public int id;
    public String wxName;
    public String createTime;
    public int enabled;
    public int settleType ;
    public String settleTypeRemark;
    public String totalCommission ; // 总佣金
    public String userId;
    public String wxOpenId;
    public int userLvl;
    public StarBean star;

    /**
     * Java lets a method use a field declared later in the class, so it does not matter that
     * member is declared below this accessor.
     */
    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    /**
     * This field is null until setMember is called or a value is assigned directly, so callers of
     * getMember must allow for null.
     */
    public MemberBean member;
    public String mobile;
    public String area;
    public int inLineTimes;
    public String invitation;
    public String updateUserName;
    public int indirectLead;
    /**
     * Following the chain, as in getInviteUser().getInviteUser(), may return null at any step.
     * Each link must be checked before the next call.
     */
    public UserInfo inviteUser;
    public String isWeekReward;
    public String password;
    public String tljRatio;
    public String userLead;
    public String userType;
    public String weixin;

    public String getAlipayName() {
        return alipayName;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getWyToken() {
        return wyToken;
    }

    public String getNeedConsume() {
        return needConsume;
    }

    public int getPartnerType() {
        return partnerType;
    }

    public String getIsPltPartnerFirstReward() {
        return isPltPartnerFirstReward;
    }

    public String getIcon() {
        return icon;
    }

    public List<UserStepRankEntity> getList() {
        return list;
    }

    public String getTodayEarning() {
        return todayEarning;
    }

    public boolean isTbAuthorize() {
        return tbAuthorize;
    }

    public String getTotalEarning() {
        return totalEarning;
    }

    public String getTaobaoBinding() {
        return taobaoBinding;
    }

    public String getUserInvitation() {
        return userInvitation;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public String getAlipay() {
        return alipay;
    }

    public int getGoldAccount() {
        return goldAccount;
    }

    public String getQqBinding() {
        return qqBinding;
    }

    public int getIsToday() {
        return isToday;
    }

    public int getDirectLead() {
        return directLead;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public String getUserName() {
        return userName;
    }

    public String getRegIp() {
        return regIp;
    }

    public String getStatus() {
        return status;
    }

    public String getConsume() {
        return consume;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getPoolAccount() {
        return poolAccount;
    }

    public String getAccount() {
        return account;
    }

    public String getUserLvlImg() {
        return userLvlImg;
    }

    public String getBirth() {
        return birth;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public boolean isPddRecords() {
        return pddRecords;
    }

    public String getGender() {
        return gender;
    }

    public int getActiveDay() {
        return activeDay;
    }

    public String getWeixinBinding() {
        return weixinBinding;
    }

    public UserInfo getUserLvlRake() {
        return userLvlRake;
    }

    public int getRakeType() {
        return rakeType;
    }

    public int getId() {
        return id;
    }

    public String getWxName() {
        return wxName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getSettleType() {
        return settleType;
    }

    public String getSettleTypeRemark() {
        return settleTypeRemark;
    }

    public String getTotalCommission() {
        return totalCommission;
    }

    public String getUserId() {
        return userId;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public int getUserLvl() {
        return userLvl;
    }

    public StarBean getStar() {
        return star;
    }

    public String getMobile() {
        return mobile;
    }

    public String getArea() {
        return area;
    }

    public int getInLineTimes() {
        return inLineTimes;
    }

    public String getInvitation() {
        return invitation;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public int getIndirectLead() {
        return indirectLead;
    }

    public UserInfo getInviteUser() {
        return inviteUser;
    }

    public String getIsWeekReward() {
        return isWeekReward;
    }

    public String getPassword() {
        return password;
    }

    public String getTljRatio() {
        return tljRatio;
    }

    public String getUserLead() {
        return userLead;
    }

    public String getUserType() {
        return userType;
    }

    // never returns null
    public String getWeixin() {
        // Both null and "" come back as "": a null weixin gives "", and "abc" gives "abc". Callers
        // therefore cannot tell an absent value from a blank one through this getter. Reading the
        // public field weixin directly can still give null.
        return TextUtils.isEmpty(weixin) ? "" : weixin;
    }

    /**
     * TextUtils.isEmpty checks only for null or zero length. So null and "" give false, but a
     * whitespace-only mobile such as " " gives true because nothing is trimmed.
     */
    public boolean chedkUserPhoneBinded() {
        return !TextUtils.isEmpty(mobile);
    }

    /**
     * Each setter assigns its argument as given, with no trimming or validation. Passing null
     * clears the field.
     */
    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setWyToken(String wyToken) {
        this.wyToken = wyToken;
    }

    public void setNeedConsume(String needConsume) {
        this.needConsume = needConsume;
    }

    public void setPartnerType(int partnerType) {
        this.partnerType = partnerType;
    }

    public void setIsPltPartnerFirstReward(String isPltPartnerFirstReward) {
        this.isPltPartnerFirstReward = isPltPartnerFirstReward;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The list passed in is stored as-is, so later changes the caller makes to it show through
     * getList.
     */
    public void setList(List<UserStepRankEntity> list) {
        this.list = list;
    }

    public void setTodayEarning(String todayEarning) {
        this.todayEarning = todayEarning;
    }

    public void setTbAuthorize(boolean tbAuthorize) {
        this.tbAuthorize = tbAuthorize;
    }

    public void setTotalEarning(String totalEarning) {
        this.totalEarning = totalEarning;
    }

    public void setTaobaoBinding(String taobaoBinding) {
        this.taobaoBinding = taobaoBinding;
    }

    public void setUserInvitation(String userInvitation) {
        this.userInvitation = userInvitation;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }


    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setGoldAccount(int goldAccount) {
        this.goldAccount = goldAccount;
    }

    public void setQqBinding(String qqBinding) {
        this.qqBinding = qqBinding;
    }

    public void setIsToday(int isToday) {
        this.isToday = isToday;
    }

    public void setDirectLead(int directLead) {
        this.directLead = directLead;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRegIp(String regIp) {
        this.regIp = regIp;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setPoolAccount(String poolAccount) {
        this.poolAccount = poolAccount;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUserLvlImg(String userLvlImg) {
        this.userLvlImg = userLvlImg;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setPddRecords(boolean pddRecords) {
        this.pddRecords = pddRecords;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setActiveDay(int activeDay) {
        this.activeDay = activeDay;
    }

    public void setWeixinBinding(String weixinBinding) {
        this.weixinBinding = weixinBinding;
    }

    public void setUserLvlRake(UserInfo userLvlRake) {
        this.userLvlRake = userLvlRake;
    }

    public void setRakeType(int rakeType) {
        this.rakeType = rakeType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setSettleType(int settleType) {
        this.settleType = settleType;
    }

    public void setSettleTypeRemark(String settleTypeRemark) {
        this.settleTypeRemark = settleTypeRemark;
    }

    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public void setUserLvl(int userLvl) {
        this.userLvl = userLvl;
    }

    public void setStar(StarBean star) {
        this.star = star;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setInLineTimes(int inLineTimes) {
        this.inLineTimes = inLineTimes;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public void setIndirectLead(int indirectLead) {
        this.indirectLead = indirectLead;
    }

    public void setInviteUser(UserInfo inviteUser) {
        this.inviteUser = inviteUser;
    }

    public void setIsWeekReward(String isWeekReward) {
        this.isWeekReward = isWeekReward;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTljRatio(String tljRatio) {
        this.tljRatio = tljRatio;
    }

    public void setUserLead(String userLead) {
        this.userLead = userLead;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * The value is stored unchanged, null included. Only getWeixin turns null into "".
     */
    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }




    /**
     * Every value here is a String, including id, which is an int in UserInfo. Copying between the
     * two needs conversion: String.valueOf(42) gives "42". Going back, Integer.parseInt fails on
     * null or on text that is not a number.
     */
    public static class Parm extends RequestParmWithRecord {
        public String userName;
        public String nickName;
        public String icon;
        public String mobile;
        public String role;
        /**
         * The invitation code travels as a String. It is sent exactly as set, with no format check
         * in this class.
         */
        public String userInvitation; //邀请码

        public String bindingType; // 绑定类型
        public String id;
        public String realName;
        public String gender;
        public String birth;
        public String area;
        public String weixin;
        public String alipay;



        /**
         * code and amount have no counterpart field in UserInfo. They are filled in separately
         * from any profile copy.
         */
        public String code;
        public String amount;

        /**
         * Like the outer class, these accessors only read or write the public field. Direct
         * assignment to the field behaves the same as calling the setter.
         */
        public String getAlipay() {
            return alipay;
        }

        public String getAmount() {
            return amount;
        }

        public String getArea() {
            return area;
        }

        public String getBindingType() {
            return bindingType;
        }

        public String getBirth() {
            return birth;
        }

        public String getCode() {
            return code;
        }

        public String getGender() {
            return gender;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRealName() {
            return realName;
        }

        public String getRole() {
            return role;
        }

        public String getUserInvitation() {
            return userInvitation;
        }

        public String getUserName() {
            return userName;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setBindingType(String bindingType) {
            this.bindingType = bindingType;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * This setter takes a String, unlike UserInfo.setId, which takes an int.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setUserInvitation(String userInvitation) {
            this.userInvitation = userInvitation;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }
    }

    /**
     * The call runs equals on the argument, so the argument must be non-null or a
     * NullPointerException is thrown. A null this.userId simply gives false. The match is exact
     * and case-sensitive: "A1" against "a1" gives false.
     */
    public boolean checkIsLoginUserOwner(String userId) {
        return userId.equals(this.userId);
    }

    /**
     * The initializer runs when an object is made with new, so a fresh UserInfo holds 10000 until
     * setOwner changes it. Java deserialization restores the stored value instead of running the
     * initializer again.
     */
    public int owner = 10000;

    /**
     * Returns the current value: 10000 unless it was reassigned after construction or restored
     * from a stream.
     */
    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    /**
     * As a static nested class, StarBean holds no hidden reference to an outer UserInfo, so it can
     * be created and serialized on its own. Its serviceTime is a separate field from
     * UserInfo.serviceTime and MemberBean.serviceTime. The same name in three places stores three
     * independent values.
     */
    public static class StarBean implements Serializable {

        public int id;
        public String power;
        public String serviceTime;
        public String starName;

        /**
         * The accessors below read and write the public fields directly, with no defaults. An
         * unset id reads as 0 and unset Strings read as null.
         */
        public int getId() {
            return id;
        }

        public String getPower() {
            return power;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public String getStarName() {
            return starName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }
    }


    /**
     * Like StarBean, this is static and serializable on its own. Within UserInfo it is reached
     * only through the member field and its getMember and setMember accessors.
     */
    public static class MemberBean implements Serializable {

        public String icon;
        public int id;
        public String memberName;
        public String serviceTime;

        public String getIcon() {
            return icon;
        }

        /**
         * An unset id reads as 0, so 0 cannot show whether an id was ever assigned.
         */
        public int getId() {
            return id;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        /**
         * The value is stored as given, null included. No time format is checked here.
         */
        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }
    }
}
