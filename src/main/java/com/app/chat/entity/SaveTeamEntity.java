/*
 * Holds one team's settings and counts as a serializable bean, with a static nested param type
 * that adds a user id field to a request. Every field is public and also has a getter and setter,
 * so code may use either route and both reach the same field. Nothing is computed or checked here:
 * each accessor stores or returns its value unchanged. Unset fields keep the Java defaults of 0
 * for int and null for String.
 */
package com.app.chat.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives the stream identifier from the class shape.
 * Adding, removing or retyping a field therefore makes copies serialized earlier fail to load.
 */
public class SaveTeamEntity implements Serializable {

    public int id;
    public String tid;
    public String tname;
    public String intro;
    public String owner;
    public String members;
    public String announcement;
    public String msg;
    public String icon;
    /**
     * The mode fields from here through magree are plain ints with no range check. A value that
     * was never set reads as 0, which cannot be told apart from an explicit 0.
     */
    public int invitemode;
    public int uptinfomode;
    public int upcustommode;
    public int beinvitemode;
    public int joinmode;
    public int magree;
    /**
     * isMute is text rather than a boolean, so a check must compare strings, and a never-set value
     * is null rather than false.
     */
    public String isMute;
    public String createTime;
    public String updateTime;
    public int teamMemberLimit;
    public int teamMembers;
       /**
        * ownerName is kept beside owner, and neither is filled from the other, so each must be set
        * on its own.
        */
       public  String ownerName;
    public String serviceTime;


    public int linkStatus; //是否开启内部链接
    public int tagStatus; //是否开启亲友标签
    public int waiterStatus; //是否开启专属客服

    /**
     * leaveStatus is a String here but an int in TeamInfoEntity, so copying between the two needs
     * conversion. For example, "2" becomes 2 with Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text.
     */
    public String leaveStatus; // 1:退出群   2:离团群

    /**
     * The three counts are Strings here, while TeamInfoEntity keeps linkNum, tagNum and waiterNum
     * as int. Moving values across follows the same rule: "5" must be parsed to 5, and 5 is
     * written back as "5" with String.valueOf.
     */
    public String linkNum; //内部链接数
    public String tagNum;
    public String waiterNum;


    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public int getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(int linkStatus) {
        this.linkStatus = linkStatus;
    }

    public int getTagStatus() {
        return tagStatus;
    }

    public void setTagStatus(int tagStatus) {
        this.tagStatus = tagStatus;
    }

    public int getWaiterStatus() {
        return waiterStatus;
    }

    public void setWaiterStatus(int waiterStatus) {
        this.waiterStatus = waiterStatus;
    }

    public String getLinkNum() {
        return linkNum;
    }

    public void setLinkNum(String linkNum) {
        this.linkNum = linkNum;
    }

    public String getTagNum() {
        return tagNum;
    }

    public void setTagNum(String tagNum) {
        this.tagNum = tagNum;
    }

    public String getWaiterNum() {
        return waiterNum;
    }

    public void setWaiterNum(String waiterNum) {
        this.waiterNum = waiterNum;
    }

    public String getLeaveStatus() {
        return leaveStatus;
    }

    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
    }



    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getInvitemode() {
        return invitemode;
    }

    public void setInvitemode(int invitemode) {
        this.invitemode = invitemode;
    }

    public int getUptinfomode() {
        return uptinfomode;
    }

    public void setUptinfomode(int uptinfomode) {
        this.uptinfomode = uptinfomode;
    }

    public int getUpcustommode() {
        return upcustommode;
    }

    public void setUpcustommode(int upcustommode) {
        this.upcustommode = upcustommode;
    }

    public int getBeinvitemode() {
        return beinvitemode;
    }

    public void setBeinvitemode(int beinvitemode) {
        this.beinvitemode = beinvitemode;
    }

    public int getJoinmode() {
        return joinmode;
    }

    public void setJoinmode(int joinmode) {
        this.joinmode = joinmode;
    }

    public int getMagree() {
        return magree;
    }

    public void setMagree(int magree) {
        this.magree = magree;
    }

    public String getIsMute() {
        return isMute;
    }

    public void setIsMute(String isMute) {
        this.isMute = isMute;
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

    public int getTeamMemberLimit() {
        return teamMemberLimit;
    }

    public void setTeamMemberLimit(int teamMemberLimit) {
        this.teamMemberLimit = teamMemberLimit;
    }

    public int getTeamMembers() {
        return teamMembers;
    }

    public void setTeamMembers(int teamMembers) {
        this.teamMembers = teamMembers;
    }

    /**
     * Being a static nested class, it is built with new SaveTeamEntity.param() and holds no
     * reference to an outer instance. It adds only userIds on top of whatever RequestParams
     * carries.
     */
    public static class param extends RequestParams{
        /**
         * userIds is a single String, not a list, so several ids must already be encoded in that
         * one text. The class neither splits nor validates it.
         */
        public  String userIds;

        public String getUserIds() {
            return userIds;
        }

        public void setUserIds(String userIds) {
            this.userIds = userIds;
        }
    }
}
