/*
 * Holds one notice as a plain Serializable bean: public fields, with getters and setters for all
 * of them except couponSkipType, which has only a getter. The same type also serves as a
 * container, since its invite, activity, official, system, today, commission, coupon and pool
 * fields each hold another NoticeEntity, alongside a CashCopListItem in couponUser. No accessor
 * holds logic; each reads or writes its field directly. The nested param class carries the fields
 * of a notice request on top of the shared RequestParams values.
 */
package com.frame.core.entity;

import java.io.Serializable;

/**
 * Every field is public, so other code can write it directly or through a setter; both paths reach
 * the same field, and nothing is checked or converted on the way.
 */
public class NoticeEntity implements Serializable {

    /**
     * id : 19
     * noticeType : 2
     * title : 信息标题177
     * content : 信息内容177
     * img :
     * orderId : 150
     * publishTime
     * readStatus : 1
     * activity : 1
     * skipType : 1
     * skipPlate: 部落
     * serviceTime:
     * serviceTimeLong
     * activity
     */

    public long id;
    /**
     * num is not derived from the nested entries or anything else here, so it holds 0 until
     * something sets it.
     */
    public int num;
    /**
     * noticeType is an int here, while param below holds noticeType as a String, so a value moved
     * between the two needs converting.
     */
    public int noticeType;
    public String title;
    public String content;
    public String img;
    /**
     * orderId is kept as text even though the sample value above is numeric, so no numeric range
     * applies to it.
     */
    public String orderId;
    public String publishTime;
    public int readStatus;
    public String skipType;
    public String skipPlate;
    /**
     * serviceTime and serviceTimeLong are independent fields; neither setter touches the other, so
     * setting one leaves the other as it was.
     */
    public String serviceTime;
    public long serviceTimeLong;
    /**
     * Both activity times are plain Strings; nothing here parses them or checks that the start
     * comes before the end.
     */
    public String actStartTime;
    public String actEndTime;
    /**
     * shrinkContent is stored apart from content and is not computed from it.
     */
    public String shrinkContent;
    /**
     * Starts at 1 rather than 0. With no setter, it changes only through a direct write to the
     * public field.
     */
    public int couponSkipType = 1;


    /**
     * Each category field holds a whole NoticeEntity and stays null until set; nothing here limits
     * how deeply entries nest.
     */
    public NoticeEntity invite;//邀请记录
    public NoticeEntity activity;//活动通知
    public NoticeEntity official;//官方通知
    public NoticeEntity system;//系统通知
    public NoticeEntity today;//今日数据
    public NoticeEntity commission;//今日佣金
    public NoticeEntity coupon;//优惠卷
    public NoticeEntity pool;//挖矿
    public CashCopListItem couponUser;

    public String getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public void setActStartTime(String actStartTime) {
        this.actStartTime = actStartTime;
    }

    public NoticeEntity getActivity() {
        return activity;
    }

    public void setActivity(NoticeEntity activity) {
        this.activity = activity;
    }

    public NoticeEntity getCommission() {
        return commission;
    }

    public void setCommission(NoticeEntity commission) {
        this.commission = commission;
    }

    public CashCopListItem getCouponUser() {
        return couponUser;
    }

    public void setCouponUser(CashCopListItem couponUser) {
        this.couponUser = couponUser;
    }

    public NoticeEntity getPool() {
        return pool;
    }

    public void setPool(NoticeEntity pool) {
        this.pool = pool;
    }

    public NoticeEntity getCoupon() {
        return coupon;
    }

    public void setCoupon(NoticeEntity coupon) {
        this.coupon = coupon;
    }

    public String getShrinkContent() {
        return shrinkContent;
    }

    public void setShrinkContent(String shrinkContent) {
        this.shrinkContent = shrinkContent;
    }

    public NoticeEntity getToday() {
        return today;
    }

    public void setToday(NoticeEntity today) {
        this.today = today;
    }

    public int getCouponSkipType() {
        return couponSkipType;
    }

    public NoticeEntity getOfficial() {
        return official;
    }

    public void setOfficial(NoticeEntity official) {
        this.official = official;
    }


    public NoticeEntity getSystem() {
        return system;
    }

    public void setSystem(NoticeEntity system) {
        this.system = system;
    }


    public long getServiceTimeLong() {
        return serviceTimeLong;
    }

    public void setServiceTimeLong(long serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public NoticeEntity getInvite() {
        return invite;
    }

    public void setInvite(NoticeEntity invite) {
        this.invite = invite;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }



    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public String getSkipType() {
        return skipType;
    }

    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }

    public String getSkipPlate() {
        return skipPlate;
    }

    public void setSkipPlate(String skipPlate) {
        this.skipPlate = skipPlate;
    }
    /**
     * Extending RequestParams means each new param also runs that constructor and picks up its
     * language, vcVersionCode and appCode.
     */
    public static class param extends RequestParams {
        public String noticeIds;
        public String noticeType;
        /**
         * Paging values are Strings, so a number put here travels as text and is never checked for
         * range or sign.
         */
        public String pageIndex;
        public String pageSize;
        public String enabled;
        public String poolStatus;

        public String getEnabled() {
            return enabled;
        }

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public String getNoticeIds() {
            return noticeIds;
        }

        public void setNoticeIds(String noticeIds) {
            this.noticeIds = noticeIds;
        }

        public String getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(String noticeType) {
            this.noticeType = noticeType;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getPoolStatus() {
            return poolStatus;
        }

        public void setPoolStatus(String poolStatus) {
            this.poolStatus = poolStatus;
        }
    }
}
