/*
 * Holds a team's sign-in status and money figures, and groups the request bodies for related team
 * calls as nested classes. The outer class keeps public fields next to matching accessors, so
 * writing a field directly and calling its setter have the same effect. The nested param,
 * UpdateTeamShowIcon and CancleParm extend RequestParams, while AddTeamRedpac extends
 * PasswordParms, so each inherits whatever its base adds. No member checks its input, so nulls and
 * empty strings pass through unchanged.
 */
package com.app.chat.entity;

import com.frame.core.entity.PasswordParms;
import com.frame.core.entity.RequestParams;

public class TeamSignInfoEntity {

    public int activeDays;//连续签到天数
    public int activeTotalDays;//总共签到天数
    /**
     * Kept as an int rather than a boolean, so readers compare it with a number; no range of
     * values is enforced here.
     */
    public int isActiveToday;//是否签到
    public String teamAcitveDesc;//签到描述
    /**
     * teamActive1 through teamActive7 are seven independent strings, each with its own getter and
     * setter; nothing in this class links them to each other or to the day counters.
     */
    public String teamActive1;
    public String teamActive2;
    public String teamActive3;
    public String teamActive4;
    public String teamActive5;
    public String teamActive6;
    public String teamActive7;

    /**
     * The three money values are strings, and nothing here parses or formats them, so any
     * arithmetic needs the caller to convert them first.
     */
    public String tidTodayMoney;
    public String tidTodayMoneyDesc;
    public String todayMoney;

    public int getActiveDays() {
        return activeDays;
    }

    public int getActiveTotalDays() {
        return activeTotalDays;
    }

    public int getIsActiveToday() {
        return isActiveToday;
    }

    public String getTeamAcitveDesc() {
        return teamAcitveDesc;
    }

    public String getTeamActive1() {
        return teamActive1;
    }

    public String getTeamActive2() {
        return teamActive2;
    }

    public String getTeamActive3() {
        return teamActive3;
    }

    public String getTeamActive4() {
        return teamActive4;
    }

    public String getTeamActive5() {
        return teamActive5;
    }

    public String getTeamActive6() {
        return teamActive6;
    }

    public String getTeamActive7() {
        return teamActive7;
    }

    public String getTidTodayMoney() {
        return tidTodayMoney;
    }

    public String getTidTodayMoneyDesc() {
        return tidTodayMoneyDesc;
    }

    public String getTodayMoney() {
        return todayMoney;
    }

    public void setActiveDays(int activeDays) {
        this.activeDays = activeDays;
    }

    public void setActiveTotalDays(int activeTotalDays) {
        this.activeTotalDays = activeTotalDays;
    }

    public void setIsActiveToday(int isActiveToday) {
        this.isActiveToday = isActiveToday;
    }

    public void setTeamAcitveDesc(String teamAcitveDesc) {
        this.teamAcitveDesc = teamAcitveDesc;
    }

    public void setTeamActive1(String teamActive1) {
        this.teamActive1 = teamActive1;
    }

    public void setTeamActive2(String teamActive2) {
        this.teamActive2 = teamActive2;
    }

    public void setTeamActive3(String teamActive3) {
        this.teamActive3 = teamActive3;
    }

    public void setTeamActive4(String teamActive4) {
        this.teamActive4 = teamActive4;
    }

    public void setTeamActive5(String teamActive5) {
        this.teamActive5 = teamActive5;
    }

    public void setTeamActive6(String teamActive6) {
        this.teamActive6 = teamActive6;

    }

    public void setTeamActive7(String teamActive7) {
        this.teamActive7 = teamActive7;
    }

    public void setTidTodayMoney(String tidTodayMoney) {
        this.tidTodayMoney = tidTodayMoney;
    }

    public void setTidTodayMoneyDesc(String tidTodayMoneyDesc) {
        this.tidTodayMoneyDesc = tidTodayMoneyDesc;
    }

    public void setTodayMoney(String todayMoney) {
        this.todayMoney = todayMoney;
    }


    /**
     * Paging request keyed by id and tid, where pageIndex and pageSize are strings defaulting to
     * "1" and "10", so a request built without touching them asks for the first page of ten.
     */
    public static class param extends RequestParams {
        public String id;
        public String tid;
        public String pageIndex = "1";

        /**
         * Has no setter, so a different page size must be written to this public field directly.
         */
        public String pageSize = "10";

        public String getId() {
            return id;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public String getTid() {
            return tid;
        }

        public void setId(String id) {

            this.id = id;
        }

        /**
         * Takes an int and stores its decimal text, so setPageIndex(3) leaves pageIndex as "3";
         * zero or negative values are stored the same way with no check.
         */
        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex+"";
        }

        public void setTid(String tid) {
            this.tid = tid;
        }
    }

    /**
     * Red packet creation request that extends PasswordParms rather than RequestParams and carries
     * the pay password alongside the amount, count, time window and tid, all as strings.
     */
    public static class AddTeamRedpac extends PasswordParms {
        public String totalMoney;
        public String packNum;
        public String beginTime;
        public String endTime;
        public String payPassword;
        public String tid;

        /**
         * Fills all six fields in one call in the order amount, count, begin, end, password, tid;
         * since every argument is a String, swapped arguments still compile.
         */
        public AddTeamRedpac(String totalMoney, String packNum, String beginTime, String endTime, String payPassword, String tid) {
            this.totalMoney = totalMoney;
            this.packNum = packNum;
            this.beginTime = beginTime;
            this.endTime = endTime;
            this.payPassword = payPassword;
            this.tid = tid;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getPackNum() {
            return packNum;
        }

        public String getPayPassword() {
            return payPassword;
        }

        public String getTid() {
            return tid;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setPackNum(String packNum) {
            this.packNum = packNum;
        }

        public void setPayPassword(String payPassword) {
            this.payPassword = payPassword;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }
    }

    /**
     * The three show flags are boxed Integers, so a flag left unset stays null instead of
     * defaulting to 0.
     */
    public static class UpdateTeamShowIcon extends RequestParams{
        public String tid;
        public Integer couponTaskShow;
        public Integer redPackShow;
        public Integer groupTaskShow;

        public Integer getCouponTaskShow() {
            return couponTaskShow;
        }

        public Integer getGroupTaskShow() {
            return groupTaskShow;
        }

        public Integer getRedPackShow() {
            return redPackShow;
        }

        public String getTid() {
            return tid;
        }

        public void setCouponTaskShow(Integer couponTaskShow) {
            this.couponTaskShow = couponTaskShow;
        }

        public void setGroupTaskShow(Integer groupTaskShow) {
            this.groupTaskShow = groupTaskShow;
        }

        public void setRedPackShow(Integer redPackShow) {
            this.redPackShow = redPackShow;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }
    }

    /**
     * Request that carries only an id.
     */
    public static class CancleParm extends RequestParams {

        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
