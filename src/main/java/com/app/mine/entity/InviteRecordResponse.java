/*
 * Carries a list of invited-user entries and a total count; public fields plus accessors allow
 * direct or getter/setter access.
 */
package com.app.mine.entity;

import java.util.List;

/**
 * 邀请用户记录
 */
public class InviteRecordResponse {

    /**
     * Set independently of list, so it need not equal list.size().
     */
    public int total;

    public List<InviteUserEntity> list;


    public List<InviteUserEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }


    public void setList(List<InviteUserEntity> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
