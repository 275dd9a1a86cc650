package com.frame.core.entity;

import java.io.Serializable;

/** One use of a team coupon, as the backend keeps it. */
public class TeamComCopRecordEntity implements Serializable {
    public String id;
    public String userId;
    public String userName;
    public String userTeamLvlName;
    /** when the coupon was taken, "yyyy-MM-dd HH:mm:ss" */
    public String userGetTime;
    /** 1: used on an order */
    public int isUse;
    public String orderSn;
    /** the order's total, in fen */
    public String orderMoney;
}
