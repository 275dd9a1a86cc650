/*
 * Pairs a total count with a list of RewardRecordEntity, and nothing links the two, so total may
 * differ from the list's size and list stays null until it is set.
 */
package com.app.mine.entity;

import java.util.List;

/**
 *  邀请奖励发放记录response
 */
public class InviteRewardResponse {

    public int total;

    public List<RewardRecordEntity> list;


    public List<RewardRecordEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }


    public void setList(List<RewardRecordEntity> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
