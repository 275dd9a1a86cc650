/*
 * Serializable snapshot of a team's profile, permissions, member counts and feature switches, with
 * a static nested param class whose String fields carry changes to send in a request. The entity
 * fields mirror SaveTeamEntity, but several types differ: leaveStatus, linkNum, tagNum and
 * waiterNum are int here and String there, while gameNum is a String. All accessors store and
 * return values unchanged, and an int that was never set reads as 0. Values moving from the entity
 * into param must be turned into text, for example joinmode 1 into "1".
 */
package com.app.chat.entity;

import com.frame.core.entity.MarqueeConfigBean;
import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the identifier comes from the class shape, and adding a
 * field such as another switch makes earlier serialized copies fail to load. When horseRaceLamp is
 * non-null, its class must itself be Serializable or writing throws NotSerializableException.
 */
public class TeamInfoEntity implements Serializable {

    /**
     * id is an int while tid is a String. They are separate fields, and neither is derived from
     * the other.
     */
    public int id;
    public String tid;
    public String tname;
    public String intro;
    public String owner;
    public String members;
    public String announcement;
    public String msg;
    public String icon;
    public int invitemode;
    public int uptinfomode;
    public int upcustommode;
    public int beinvitemode;
    public int joinmode;
    public int magree;
    public String isMute;
    public String createTime;
    public String updateTime;
    /**
     * teamMemberLimit and teamMembers are stored independently, and the class never compares them.
     * A count above the limit, such as 501 against 500, is kept as given.
     */
    public int teamMemberLimit;
    public int teamMembers;
    public  String ownerName;
    public String serviceTime;
    public int enabled;

    /**
     * gameStatus is an int but gameNum is a String, unlike linkNum, tagNum and waiterNum below,
     * which are ints. Arithmetic on gameNum needs parsing first, so Integer.parseInt("12") gives
     * 12.
     */
    public int gameStatus; //全部游戏
    public String gameNum; //游戏数
    /**
     * groupTaskShow, redPackShow, activityStatus and the coupon fields are unchecked ints.
     * couponTaskShow and couponTaskStatus are separate fields, and setting one does not change the
     * other.
     */
    public int groupTaskShow; //是否开启亲友礼物
    public int redPackShow;
    public int activityStatus; //活动
    public int couponTaskShow; //优惠活动
    public int couponTaskStatus;//优惠活动任务

    /**
     * Each feature here comes as a status and count pair. The class keeps no rule between them, so
     * a status and a count that disagree are stored as given.
     */
    public int linkStatus; //内部链接
    public int linkNum;
    public int tagStatus;//亲友标签
    public int tagNum;
    public int waiterStatus; //专属客服
    public int waiterNum;
    /**
     * This is an int here but a String in SaveTeamEntity. When never set it is 0, which is neither
     * of the two listed values.
     */
    public int leaveStatus;  //1:退出群   2:离团群
    /**
     * createId is separate from owner and ownerName, and nothing here keeps them equal.
     */
    public String createId;
    /**
     * An unset value reads as 0, which matches neither 1 nor 2. A check written as "equals 2 means
     * hidden" therefore treats an unset value as shown.
     */
    public int managerGameStatus;//专业版-亲友圈管理模板游戏显示与隐藏(1-显示 2-隐藏)
    /**
     * The teamType fields from here through teamTypeWaiterStatus are independent ints. Setting one
     * never clears another, so several can be nonzero at once.
     */
    public int teamOwnerActiveStatus; // 是否是 群主
    public int teamTypeClockStatus; // 是否是任务
    public int teamTypeRedPackStatus; // 是否是 红包
    public int teamTypeSignStatus; // 是否是 签到
    public int teamTypeGroupStatus; // 是否是 礼物
    public int teamTypeTagStatus; // 是否是 亲友标签
    public int teamTypeLinkStatus; // 是否是 内部链接
    public int teamTypeWaiterStatus; // 是否是 专属客服
    /**
     * This is the only object-typed field in the entity. It stays null until set, so readers must
     * check for null before use, and it is included when the entity is serialized.
     */
    public MarqueeConfigBean horseRaceLamp; // 滚动新闻顶部「跑马灯」配置
    /**
     * poolOnOff and couponTaskOnOff exist both here as int and in param as String, so copying 1
     * into the request means writing "1".
     */
    public int poolOnOff; // 全部游戏是否显示与隐藏
    public int couponTaskOnOff; //优惠任务

    public String getCreateId() {
        return createId;
    }
    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public int getLeaveStatus() {
        return leaveStatus;
    }

    public void setLeaveStatus(int leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    public int getGroupTaskShow() {
        return groupTaskShow;
    }

    public void setGroupTaskShow(int groupTaskShow) {
        this.groupTaskShow = groupTaskShow;
    }

    public int getRedPackShow() {
        return redPackShow;
    }

    public void setRedPackShow(int redPackShow) {
        this.redPackShow = redPackShow;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getCouponTaskShow() {
        return couponTaskShow;
    }

    public void setCouponTaskShow(int couponTaskShow) {
        this.couponTaskShow = couponTaskShow;
    }

    public int getCouponTaskStatus() {
        return couponTaskStatus;
    }

    public void setCouponTaskStatus(int couponTaskStatus) {
        this.couponTaskStatus = couponTaskStatus;
    }

    public int getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(int linkStatus) {
        this.linkStatus = linkStatus;
    }

    public int getLinkNum() {
        return linkNum;
    }

    public void setLinkNum(int linkNum) {
        this.linkNum = linkNum;
    }

    public int getTagStatus() {
        return tagStatus;
    }

    public void setTagStatus(int tagStatus) {
        this.tagStatus = tagStatus;
    }

    public int getTagNum() {
        return tagNum;
    }

    public void setTagNum(int tagNum) {
        this.tagNum = tagNum;
    }

    public int getWaiterStatus() {
        return waiterStatus;
    }

    public void setWaiterStatus(int waiterStatus) {
        this.waiterStatus = waiterStatus;
    }

    public int getWaiterNum() {
        return waiterNum;
    }

    public void setWaiterNum(int waiterNum) {
        this.waiterNum = waiterNum;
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

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public String getGameNum() {
        return gameNum;
    }

    public void setGameNum(String gameNum) {
        this.gameNum = gameNum;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public int getManagerGameStatus() {
        return managerGameStatus;
    }

    public void setManagerGameStatus(int managerGameStatus) {
        this.managerGameStatus = managerGameStatus;
    }

    public int getTeamOwnerActiveStatus() {
        return teamOwnerActiveStatus;
    }

    public void setTeamOwnerActiveStatus(int teamOwnerActiveStatus) {
        this.teamOwnerActiveStatus = teamOwnerActiveStatus;
    }

    public int getTeamTypeClockStatus() {
        return teamTypeClockStatus;
    }

    public void setTeamTypeClockStatus(int teamTypeClockStatus) {
        this.teamTypeClockStatus = teamTypeClockStatus;
    }

    public int getTeamTypeRedPackStatus() {
        return teamTypeRedPackStatus;
    }

    public void setTeamTypeRedPackStatus(int teamTypeRedPackStatus) {
        this.teamTypeRedPackStatus = teamTypeRedPackStatus;
    }

    public int getTeamTypeSignStatus() {
        return teamTypeSignStatus;
    }

    public void setTeamTypeSignStatus(int teamTypeSignStatus) {
        this.teamTypeSignStatus = teamTypeSignStatus;
    }

    public int getTeamTypeGroupStatus() {
        return teamTypeGroupStatus;
    }

    public void setTeamTypeGroupStatus(int teamTypeGroupStatus) {
        this.teamTypeGroupStatus = teamTypeGroupStatus;
    }

    public int getTeamTypeTagStatus() {
        return teamTypeTagStatus;
    }

    public void setTeamTypeTagStatus(int teamTypeTagStatus) {
        this.teamTypeTagStatus = teamTypeTagStatus;
    }

    public int getTeamTypeLinkStatus() {
        return teamTypeLinkStatus;
    }

    public void setTeamTypeLinkStatus(int teamTypeLinkStatus) {
        this.teamTypeLinkStatus = teamTypeLinkStatus;
    }

    public int getTeamTypeWaiterStatus() {
        return teamTypeWaiterStatus;
    }

    public void setTeamTypeWaiterStatus(int teamTypeWaiterStatus) {
        this.teamTypeWaiterStatus = teamTypeWaiterStatus;
    }

    public MarqueeConfigBean getHorseRaceLamp() {
        return horseRaceLamp;
    }

    public void setHorseRaceLamp(MarqueeConfigBean horseRaceLamp) {
        this.horseRaceLamp = horseRaceLamp;
    }

    public int getPoolOnOff() {
        return poolOnOff;
    }

    public void setPoolOnOff(int poolOnOff) {
        this.poolOnOff = poolOnOff;
    }

    public int getCouponTaskOnOff() {
        return couponTaskOnOff;
    }

    public void setCouponTaskOnOff(int couponTaskOnOff) {
        this.couponTaskOnOff = couponTaskOnOff;
    }

    /**
     * A static nested request holder, built without any TeamInfoEntity instance. Every field is a
     * String defaulting to null, so numeric settings such as joinmode 1 must be given as "1".
     */
    public static class param extends RequestParams {

        /**
         * The class marks no field as required, so tid and every other field may stay null.
         */
        public String tid;
        public String joinmode;
        /**
         * Text counterpart of the entity's int invitemode, so the entity value 3 travels here as
         * "3". Nothing here limits it to the listed codes.
         */
        public String invitemode; // 邀请方式 0：群主；1：群主、管理员 2：不确定；3：任何人
        /**
         * Likewise a text counterpart of the entity's int beinvitemode, with no check against the
         * listed values.
         */
        public String beinvitemode; //邀请是否需要验证 0：不需要验证 1：需要验证
        /**
         * These fields share names with entity fields, but the two objects hold separate values.
         * Setting announcement, tname, intro or icon here changes no TeamInfoEntity.
         */
        public String announcement; // 修改群公告
        public String tname; //修改群名称
        public String intro; //修改群介绍
        public String icon; //修改群头像
        /**
         * muteType has no same-named field in the entity, which keeps isMute instead, and the
         * class does no mapping between the two.
         */
        public String muteType; //1：设置群禁言 2： 取消群禁言
        /**
         * These three switches are Strings here and ints in the entity, so an entity tagStatus of
         * 1 is copied as "1", for example with String.valueOf.
         */
        public String tagStatus;
        public String waiterStatus;
        public String linkStatus;
        /**
         * Text counterpart of the entity's int managerGameStatus. When unset, it is null here but
         * 0 in the entity.
         */
        public String managerGameStatus;//专业版-亲友圈管理模板游戏显示与隐藏(1-显示 2-隐藏)
        public String poolOnOff; // 全部游戏是否显示与隐藏
        public String couponTaskOnOff; //优惠任务

        public String getTid() {
            return tid;
        }
        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getJoinmode() {
            return joinmode;
        }

        public void setJoinmode(String joinmode) {
            this.joinmode = joinmode;
        }

        public String getInvitemode() {
            return invitemode;
        }

        public void setInvitemode(String invitemode) {
            this.invitemode = invitemode;
        }

        public String getBeinvitemode() {
            return beinvitemode;
        }

        public void setBeinvitemode(String beinvitemode) {
            this.beinvitemode = beinvitemode;
        }

        public String getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMuteType() {
            return muteType;
        }

        public void setMuteType(String muteType) {
            this.muteType = muteType;
        }

        public String getTagStatus() {
            return tagStatus;
        }

        public void setTagStatus(String tagStatus) {
            this.tagStatus = tagStatus;
        }

        public String getWaiterStatus() {
            return waiterStatus;
        }

        public void setWaiterStatus(String waiterStatus) {
            this.waiterStatus = waiterStatus;
        }

        public String getLinkStatus() {
            return linkStatus;
        }

        public void setLinkStatus(String linkStatus) {
            this.linkStatus = linkStatus;
        }

        public String getManagerGameStatus() {
            return managerGameStatus;
        }

        public void setManagerGameStatus(String managerGameStatus) {
            this.managerGameStatus = managerGameStatus;
        }

        public String getPoolOnOff() {
            return poolOnOff;
        }

        public void setPoolOnOff(String poolOnOff) {
            this.poolOnOff = poolOnOff;
        }

        public String getCouponTaskOnOff() {
            return couponTaskOnOff;
        }

        public void setCouponTaskOnOff(String couponTaskOnOff) {
            this.couponTaskOnOff = couponTaskOnOff;
        }
    }
}
