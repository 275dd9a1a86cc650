/*
 * Holds app settings as a plain Serializable bean. Some String values have defaults, and the int
 * switches stay 0 until set. Each getter and setter reads or writes its field directly, and no
 * method interprets any value. The nested param class carries paraName, sourceType, versionNo and
 * facilityID on top of the shared RequestParams values.
 */
package com.frame.core.entity;

import java.io.Serializable;

public class SysEntity implements Serializable {

    /*设置参数*/
    public String count = "50";
    /**
     * second defaults to "1" and count to "50". Both are Strings, so code that uses them as
     * numbers must parse them, and a non-numeric value set here would fail only at that point.
     */
    public String second = "1";
    /**
     * extractType has no default and is null until set.
     */
    public String extractType;
    /**
     * The int switches start at 0, the Java default, and nothing here limits them to 0 and 1.
     */
    public int bindingWX;//是否绑定微信
    public int hotUpdateShow;//热更新
    public int appIcon;
    public int androidOnOff;//安卓是否打开
    public int bindingMobile;//是否绑定手机
    public int registerBindingMobile;//是否注册绑定手机
    public int ELMWM;
    public int downloadShow;
    public int logonUserMessage;
    /**
     * payment starts as "2" rather than null, so a bean that never receives a value still reports
     * "2".
     */
    public String payment = "2";
    /**
     * H5, ANDROID, IOS and LAYOUT stay null until set, unlike count, second and payment.
     */
    public String H5;
    public String ANDROID;
    public String IOS;
    public String LAYOUT;
    public int MTWM;
    /**
     * QINIUYUN is a String with no default, null until set.
     */
    public String QINIUYUN;
    public int LOGIN_CAPTCHA;
    public int INVITATION_CODE;
    public int goodsHistoricalPrice;//商品历史价格
    public int couponTaskXCXShare;//优惠券抢任务横幅分享到群
    /**
     * The two time-axis Strings are separate; nothing here parses them or relates one to the
     * other.
     */
    public String trottingHorseLampOne;//时间轴1
    public String trottingHorseLampTwo;//时间轴2
    public int localLifeSlideshow;//本地生活轮播图
    public int localLifeCapsule;//本地生活胶囊

    public int getLocalLifeSlideshow() {
        return localLifeSlideshow;
    }

    public void setLocalLifeSlideshow(int localLifeSlideshow) {
        this.localLifeSlideshow = localLifeSlideshow;
    }

    public int getLocalLifeCapsule() {
        return localLifeCapsule;
    }

    public void setLocalLifeCapsule(int localLifeCapsule) {
        this.localLifeCapsule = localLifeCapsule;
    }

    public String getTrottingHorseLampOne() {
        return trottingHorseLampOne;
    }

    public void setTrottingHorseLampOne(String trottingHorseLampOne) {
        this.trottingHorseLampOne = trottingHorseLampOne;
    }

    public String getTrottingHorseLampTwo() {
        return trottingHorseLampTwo;
    }

    public void setTrottingHorseLampTwo(String trottingHorseLampTwo) {
        this.trottingHorseLampTwo = trottingHorseLampTwo;
    }

    public int getCouponTaskXCXShare() {
        return couponTaskXCXShare;
    }

    public void setCouponTaskXCXShare(int couponTaskXCXShare) {
        this.couponTaskXCXShare = couponTaskXCXShare;
    }

    public int getGoodsHistoricalPrice() {
        return goodsHistoricalPrice;
    }

    public void setGoodsHistoricalPrice(int goodsHistoricalPrice) {
        this.goodsHistoricalPrice = goodsHistoricalPrice;
    }

    public int getHotUpdateShow() {
        return hotUpdateShow;
    }

    public void setHotUpdateShow(int hotUpdateShow) {
        this.hotUpdateShow = hotUpdateShow;
    }

    public int getLogonUserMessage() {
        return logonUserMessage;
    }

    public void setLogonUserMessage(int logonUserMessage) {
        this.logonUserMessage = logonUserMessage;
    }

    /**
     * Accessor names follow the upper-case field names, as with getLOGIN_CAPTCHA and getELMWM, so
     * renaming a field means renaming its accessors with it.
     */
    public int getLOGIN_CAPTCHA() {
        return LOGIN_CAPTCHA;
    }

    public void setLOGIN_CAPTCHA(int LOGIN_CAPTCHA) {
        this.LOGIN_CAPTCHA = LOGIN_CAPTCHA;
    }

    public int getINVITATION_CODE() {
        return INVITATION_CODE;
    }

    public void setINVITATION_CODE(int INVITATION_CODE) {
        this.INVITATION_CODE = INVITATION_CODE;
    }

    public int getRegisterBindingMobile() {
        return registerBindingMobile;
    }

    public void setRegisterBindingMobile(int registerBindingMobile) {
        this.registerBindingMobile = registerBindingMobile;
    }

    public int getBindingMobile() {
        return bindingMobile;
    }

    public void setBindingMobile(int bindingMobile) {
        this.bindingMobile = bindingMobile;
    }

    public int getAndroidOnOff() {
        return androidOnOff;
    }

    public void setAndroidOnOff(int androidOnOff) {
        this.androidOnOff = androidOnOff;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public int getBindingWX() {
        return bindingWX;
    }

    public void setBindingWX(int bindingWX) {
        this.bindingWX = bindingWX;
    }

    public String getExtractType() {
        return extractType;
    }

    public void setExtractType(String extractType) {
        this.extractType = extractType;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getH5() {
        return H5;
    }

    /**
     * Assigns without this because the parameter h5 differs from the field H5 only in case, so the
     * names do not clash.
     */
    public void setH5(String h5) {
        H5 = h5;
    }

    public String getIOS() {
        return IOS;
    }

    public void setIOS(String IOS) {
        this.IOS = IOS;
    }

    public String getANDROID() {
        return ANDROID;
    }

    public void setANDROID(String ANDROID) {
        this.ANDROID = ANDROID;
    }

    public String getLAYOUT() {
        return LAYOUT;
    }

    public void setLAYOUT(String LAYOUT) {
        this.LAYOUT = LAYOUT;
    }

    public int getELMWM() {
        return ELMWM;
    }

    public void setELMWM(int ELMWM) {
        this.ELMWM = ELMWM;
    }

    public int getMTWM() {
        return MTWM;
    }

    public void setMTWM(int MTWM) {
        this.MTWM = MTWM;
    }

    public String getQINIUYUN() {
        return QINIUYUN;
    }

    public void setQINIUYUN(String QINIUYUN) {
        this.QINIUYUN = QINIUYUN;
    }

    public int getDownloadShow() {
        return downloadShow;
    }

    public void setDownloadShow(int downloadShow) {
        this.downloadShow = downloadShow;
    }

    /**
     * Each new param runs the RequestParams constructor, so it also carries language,
     * vcVersionCode and appCode.
     */
    public static class param extends RequestParams {
        public String paraName;// 参数名
        public String sourceType;// 参数来源
        /**
         * versionNo is separate from the inherited vcVersionCode; nothing here fills one from the
         * other.
         */
        public String versionNo;// 版本号
        /**
         * facilityID is sent as given and is never filled in automatically.
         */
        public String facilityID;

        public String getParaName() {
            return paraName;
        }

        public void setParaName(String paraName) {
            this.paraName = paraName;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getFacilityID() {
            return facilityID;
        }

        public void setFacilityID(String facilityID) {
            this.facilityID = facilityID;
        }
    }
}
