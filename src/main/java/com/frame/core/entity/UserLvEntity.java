/*
 * Holds one user level record that can also be shown as a banner item: it extends SimpleBannerInfo
 * from the XBanner library, and its public fields carry the level's settings. Three fields (map,
 * userLvlCondition, userLvlRake) are of this same class, so one record can hold others nested
 * inside it. The nested static param class carries a single level id for requests. Apart from
 * getXBannerUrl, each getter and setter reads or writes exactly one field and does nothing else,
 * with no checks or conversions.
 */
package com.frame.core.entity;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so serializing an instance also writes every non-transient field it
 * reaches, including the nested UserLvEntity records and the elements of newList.
 */
public class UserLvEntity extends SimpleBannerInfo implements Serializable {
    public int commision;
    public String createTime;
    public int delayDay;
    public int directLead;
    public int directUserLvl;
    public int directUserNum;
    public String icon;
    public int id;
    public int inTreeStatus;
    public int indirectLead;
    public int indirectUserLvl;
    public int indirectUserNum;
    public String intro;
    public int isShow;
    /**
     * lvlId is a String while id is an int; nothing in this class ties the two values together or
     * keeps them consistent.
     */
    public String lvlId;
    /**
     * Same type as the enclosing class, so a record can nest another level record; it stays null
     * unless a caller or setMap assigns it.
     */
    public UserLvEntity map;
    public int moneyNum;
    public int moneyStatus;
    public int moneyTime;
    public String name;
    public int orderNum;
    public int orderStatus;
    public int orderTime;
    public int owner;
    public int rakeType;
    /**
     * Stored as a plain int with no range check; its setter accepts any value, zero or negative
     * included, and so does the setter for settlePrecent below.
     */
    public int ratio;
    public String serviceTime;
    /**
     * A long kept beside the String serviceTime; the two are set separately, so nothing here keeps
     * them in step when only one is updated.
     */
    public long serviceTimeLong;
    public int settlePrecent;
    public int settleType;
    public String showIcon;
    public String showIcon1;
    public String showIcon2;
    public String status;
    public String synLvlId;
    public String takeRemark;
    public String tid;
    public int treeStatus;
    public int upType;
    public String updateTime;
    public String userLvl;
    /**
     * Another nested record of this class; its own nested fields may be set in turn, so code
     * reading values through it should check each level for null.
     */
    public UserLvEntity userLvlCondition;
    public UserLvEntity userLvlRake;
    public String weight;
    public String weightName;

    /**
     * Always returns null, so any banner code that asks this object for an image address through
     * this method gets null.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }

    /**
     * These accessors share names with the public fields above; because the fields are public,
     * callers can also read or write them directly, and both ways act on the same value.
     */
    public int getCommision() {
        return commision;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDelayDay() {
        return delayDay;
    }

    public int getDirectLead() {
        return directLead;
    }

    public int getDirectUserLvl() {
        return directUserLvl;
    }

    public int getDirectUserNum() {
        return directUserNum;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getInTreeStatus() {
        return inTreeStatus;
    }

    public int getIndirectLead() {
        return indirectLead;
    }

    public int getIndirectUserLvl() {
        return indirectUserLvl;
    }

    public int getIndirectUserNum() {
        return indirectUserNum;
    }

    public String getIntro() {
        return intro;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getLvlId() {
        return lvlId;
    }

    public UserLvEntity getMap() {
        return map;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public int getMoneyStatus() {
        return moneyStatus;
    }

    public int getMoneyTime() {
        return moneyTime;
    }

    public String getName() {
        return name;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderTime() {
        return orderTime;
    }

    public int getOwner() {
        return owner;
    }

    public int getRakeType() {
        return rakeType;
    }

    public int getRatio() {
        return ratio;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public long getServiceTimeLong() {
        return serviceTimeLong;
    }

    public int getSettlePrecent() {
        return settlePrecent;
    }

    public int getSettleType() {
        return settleType;
    }

    public String getShowIcon() {
        return showIcon;
    }

    public String getShowIcon1() {
        return showIcon1;
    }

    public String getShowIcon2() {
        return showIcon2;
    }

    public String getStatus() {
        return status;
    }

    public String getSynLvlId() {
        return synLvlId;
    }

    public String getTakeRemark() {
        return takeRemark;
    }

    public String getTid() {
        return tid;
    }

    public int getTreeStatus() {
        return treeStatus;
    }

    public int getUpType() {
        return upType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserLvl() {
        return userLvl;
    }

    public UserLvEntity getUserLvlCondition() {
        return userLvlCondition;
    }

    public UserLvEntity getUserLvlRake() {
        return userLvlRake;
    }

    public String getWeight() {
        return weight;
    }

    public String getWeightName() {
        return weightName;
    }

    public void setCommision(int commision) {
        this.commision = commision;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelayDay(int delayDay) {
        this.delayDay = delayDay;
    }

    public void setDirectLead(int directLead) {
        this.directLead = directLead;
    }

    public void setDirectUserLvl(int directUserLvl) {
        this.directUserLvl = directUserLvl;
    }

    public void setDirectUserNum(int directUserNum) {
        this.directUserNum = directUserNum;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInTreeStatus(int inTreeStatus) {
        this.inTreeStatus = inTreeStatus;
    }

    public void setIndirectLead(int indirectLead) {
        this.indirectLead = indirectLead;
    }

    public void setIndirectUserLvl(int indirectUserLvl) {
        this.indirectUserLvl = indirectUserLvl;
    }

    public void setIndirectUserNum(int indirectUserNum) {
        this.indirectUserNum = indirectUserNum;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setLvlId(String lvlId) {
        this.lvlId = lvlId;
    }

    /**
     * Stores the passed reference itself rather than a copy, so later changes made to that entity
     * also show up through this one.
     */
    public void setMap(UserLvEntity map) {
        this.map = map;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setMoneyStatus(int moneyStatus) {
        this.moneyStatus = moneyStatus;
    }

    public void setMoneyTime(int moneyTime) {
        this.moneyTime = moneyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(int orderTime) {
        this.orderTime = orderTime;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setRakeType(int rakeType) {
        this.rakeType = rakeType;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setServiceTimeLong(long serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
    }

    public void setSettlePrecent(int settlePrecent) {
        this.settlePrecent = settlePrecent;
    }

    public void setSettleType(int settleType) {
        this.settleType = settleType;
    }

    public void setShowIcon(String showIcon) {
        this.showIcon = showIcon;
    }

    public void setShowIcon1(String showIcon1) {
        this.showIcon1 = showIcon1;
    }

    public void setShowIcon2(String showIcon2) {
        this.showIcon2 = showIcon2;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSynLvlId(String synLvlId) {
        this.synLvlId = synLvlId;
    }

    public void setTakeRemark(String takeRemark) {
        this.takeRemark = takeRemark;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTreeStatus(int treeStatus) {
        this.treeStatus = treeStatus;
    }

    public void setUpType(int upType) {
        this.upType = upType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserLvl(String userLvl) {
        this.userLvl = userLvl;
    }

    public void setUserLvlCondition(UserLvEntity userLvlCondition) {
        this.userLvlCondition = userLvlCondition;
    }

    public void setUserLvlRake(UserLvEntity userLvlRake) {
        this.userLvlRake = userLvlRake;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeightName(String weightName) {
        this.weightName = weightName;
    }


    /**
     * Returns newList, which is declared below these two methods; it is the field's own reference,
     * so a caller that changes the list changes this entity's data.
     */
    public List<UserStepRankEntity> getList() {
        return newList;
    }

    /**
     * The parameter is named list but it is assigned to newList; there is no field called list.
     */
    public void setList(List<UserStepRankEntity> list) {
        this.newList = list;
    }

    /**
     * Null until setList is called or the field is assigned; getList returns null in that case and
     * does not substitute an empty list.
     */
    public List<UserStepRankEntity> newList;


    /**
     * Request parameters nested inside the entity; they carry the same single userLvlId field that
     * UserLvParm carries, and both classes extend RequestParams.
     */
    public static class param extends RequestParams {
        public String userLvlId;

        public String getUserLvlId() {
            return userLvlId;
        }

        public void setUserLvlId(String userLvlId) {
            this.userLvlId = userLvlId;
        }
    }
}
