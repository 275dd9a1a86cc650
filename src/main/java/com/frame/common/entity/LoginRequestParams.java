/*
 * Carries user, device, SMS-code, payment-password and third-party-auth fields on top of
 * PasswordWithRecordParms. Field initializers set useOs and phoneModel, and the constructor then
 * fills version from the installed package's versionName. A new instance therefore already holds
 * app and device details before any setter runs. Every other field declared here starts null and
 * has plain accessors. userName can be reached through two spellings of its getter and setter.
 */
package com.frame.common.entity;

import android.content.pm.PackageManager;

import com.frame.core.base.BaseApp;
import com.frame.core.entity.PasswordWithRecordParms;
import com.frame.core.utils.DeviceUtils;

/**
 * 登录请求对象封装
 */

public class LoginRequestParams extends PasswordWithRecordParms {

    /**
     * The useOs and phoneModel initializers have already run when this body starts. If the package
     * manager cannot find this app's own package, the exception is only printed and version stays
     * null.
     */
    public LoginRequestParams() {
        // 读取当前APP版本号
        try {
            version = BaseApp.getInstance().getPackageManager()
                    .getPackageInfo(BaseApp.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String nickName;

    /**
     * noteCode and captchaCode are separate fields; neither accessor touches the other.
     */
    public String getNoteCode() {
        return noteCode;
    }

    public void setNoteCode(String noteCode) {
        this.noteCode = noteCode;
    }

    public String noteCode;
    public String area; //国家地区区号

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String payPassword; //支付交易密码

    public String captchaCode; //短信验证码
    public String ex; //设备信息
    public String en; //设备信息
    public String deviceId; //登录设备编码

    public String getCaptchaCode() {
        return captchaCode;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public String getEx() {
        return ex;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String realName;
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String uuid;
    public String getNickName() {
        return nickName;
    }


    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String mobile;
    public String getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public String loginMode;   //请求模式

    //登录处理
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String userName; //账号名

    /**
     * A second spelling of getUserName, backed by the same userName field. Bean tools see two
     * properties, userName and username, that always hold the same value.
     */
    public String getUsername() {
        return userName;
    }

    public String getRandom() {
        return random;
    }

    /**
     * Writes userName as well, so the last call to either setter wins.
     */
    public void setUsername(String userName) {
        this.userName = userName;
    }

    public String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String random; //随机码

    public String getUseOs() {
        return useOs;
    }

    public void setUseOs(String useOs) {
        this.useOs = useOs;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    /**
     * Set per instance before the constructor body runs. phoneModel calls DeviceUtils on every
     * construction, and both values can still be overwritten through their setters.
     */
    public String useOs = "3";//系统类型
    public String version; //APP版本号
    public String phoneModel = DeviceUtils.getDeviceModelName(); //设备名称

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPltType() {
        return pltType;
    }

    public void setPltType(String pltType) {
        this.pltType = pltType;
    }

    //第三方登录
    public String accessToken; //第三方授权凭证
    public String pltType; //第三方平台类型

    public String getAffairType() {
        return affairType;
    }

    public void setAffairType(String affairType) {
        this.affairType = affairType;
    }

    public String affairType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String code;
}
