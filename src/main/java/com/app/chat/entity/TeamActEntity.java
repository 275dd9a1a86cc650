/*
 * Pairs a team id with activity payloads and an int tag naming which kind of activity this is. The
 * class only stores these values and does not tie dataType to which reference is set, so a reader
 * should check the chosen reference for null.
 */
package com.app.chat.entity;

public class TeamActEntity {
    public String tid;
    public TeamPTClockItemEntity clockItemEntity;
    public RedPackEntity redPackEntity;
    public TeamSignInfoEntity signInfoEntity;
    /**
     * Defaults to 0 when never set, a value outside the three listed.
     */
    public int dataType; //1:亲友圈任务 2:亲友圈红包 3:亲友圈签到

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public TeamPTClockItemEntity getClockItemEntity() {
        return clockItemEntity;
    }

    public void setClockItemEntity(TeamPTClockItemEntity clockItemEntity) {
        this.clockItemEntity = clockItemEntity;
    }

    public RedPackEntity getRedPackEntity() {
        return redPackEntity;
    }

    public void setRedPackEntity(RedPackEntity redPackEntity) {
        this.redPackEntity = redPackEntity;
    }

    public TeamSignInfoEntity getSignInfoEntity() {
        return signInfoEntity;
    }

    public void setSignInfoEntity(TeamSignInfoEntity signInfoEntity) {
        this.signInfoEntity = signInfoEntity;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
