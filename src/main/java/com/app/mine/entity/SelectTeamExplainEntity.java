/*
 * Holds team and invite statistics, all as String fields with plain getters and setters, and nests
 * param, an empty RequestParams subclass. Counts and earnings are kept as text, so a caller that
 * wants arithmetic must parse them and handle null or non-numeric values itself. No field is
 * derived from another, and each is set on its own.
 */
package com.app.mine.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

public class SelectTeamExplainEntity implements Serializable {

    /**
     * param declares no members, so it behaves exactly like RequestParams while giving this entity
     * its own nested type name. As a static nested class, it needs no outer instance.
     */
    public static class param extends RequestParams{

    }


    /**
     * oneFans, twoFans and their valid counterparts are separate strings, and nothing checks that
     * a valid count is no greater than its total.
     */
    public String oneFans;
    public String directlyColonel;
    public String twoFans;
    /**
     * todayInvite and thisMonthInvite are independent strings, and the class never compares them.
     */
    public String todayInvite;
    public String recommendNum;
    /**
     * accumulatedEarnings and the two team estimates are strings, so their decimal text is kept
     * exactly as assigned instead of being reshaped by a numeric type.
     */
    public String accumulatedEarnings;
    public String teamThisMonthEstimate;
    public String potentialUser;
    /**
     * teamUsers, validUser, newlyUser and newlyValidUser are stored as given, with no relation
     * enforced among them.
     */
    public String teamUsers;
    public String thisMonthInvite;
    public String validTwoFans;
    public String teamTodayEstimate;
    public String newlyValidUser;
    public String newlyUser;
    public String validOneFans;
    public String validUser;

    public String getOneFans() {
        return oneFans;
    }

    public String getDirectlyColonel() {
        return directlyColonel;
    }

    public String getTwoFans() {
        return twoFans;
    }

    public String getTodayInvite() {
        return todayInvite;
    }

    public String getRecommendNum() {
        return recommendNum;
    }

    public String getAccumulatedEarnings() {
        return accumulatedEarnings;
    }

    public String getTeamThisMonthEstimate() {
        return teamThisMonthEstimate;
    }

    public String getPotentialUser() {
        return potentialUser;
    }

    public String getTeamUsers() {
        return teamUsers;
    }

    public String getThisMonthInvite() {
        return thisMonthInvite;
    }

    public String getValidTwoFans() {
        return validTwoFans;
    }

    public String getTeamTodayEstimate() {
        return teamTodayEstimate;
    }

    public String getNewlyValidUser() {
        return newlyValidUser;
    }

    public String getNewlyUser() {
        return newlyUser;
    }

    public String getValidOneFans() {
        return validOneFans;
    }

    public String getValidUser() {
        return validUser;
    }

    public void setOneFans(String oneFans) {
        this.oneFans = oneFans;
    }

    public void setDirectlyColonel(String directlyColonel) {
        this.directlyColonel = directlyColonel;
    }

    public void setTwoFans(String twoFans) {
        this.twoFans = twoFans;
    }

    public void setTodayInvite(String todayInvite) {
        this.todayInvite = todayInvite;
    }

    public void setRecommendNum(String recommendNum) {
        this.recommendNum = recommendNum;
    }

    public void setAccumulatedEarnings(String accumulatedEarnings) {
        this.accumulatedEarnings = accumulatedEarnings;
    }

    public void setTeamThisMonthEstimate(String teamThisMonthEstimate) {
        this.teamThisMonthEstimate = teamThisMonthEstimate;
    }

    public void setPotentialUser(String potentialUser) {
        this.potentialUser = potentialUser;
    }

    public void setTeamUsers(String teamUsers) {
        this.teamUsers = teamUsers;
    }

    public void setThisMonthInvite(String thisMonthInvite) {
        this.thisMonthInvite = thisMonthInvite;
    }

    public void setValidTwoFans(String validTwoFans) {
        this.validTwoFans = validTwoFans;
    }

    public void setTeamTodayEstimate(String teamTodayEstimate) {
        this.teamTodayEstimate = teamTodayEstimate;
    }

    public void setNewlyValidUser(String newlyValidUser) {
        this.newlyValidUser = newlyValidUser;
    }

    public void setNewlyUser(String newlyUser) {
        this.newlyUser = newlyUser;
    }

    public void setValidOneFans(String validOneFans) {
        this.validOneFans = validOneFans;
    }

    public void setValidUser(String validUser) {
        this.validUser = validUser;
    }
}
