package com.frame.core.entity;

import java.io.Serializable;

/** One use of a team coupon, as the backend keeps it. */
public class TeamComCopRecordEntity implements Serializable {
    public String id;
}
