/*
 * Builds the common request fields: the saved language, the version name cut to five characters,
 * and a fixed client code.
 */
package com.frame.core.entity;

import android.text.TextUtils;

import com.frame.core.base.BaseApp;
import com.frame.core.utils.PackageUtils;
import com.frame.core.utils.SPUtils;

import java.io.Serializable;

public class RequestParams implements Serializable {
    public RequestParams() {
        String appVersion = PackageUtils.getManifestVersionCodeName(BaseApp.getInstance().getBaseContext());
        if (!TextUtils.isEmpty(appVersion)) {
            // Keeps the first five characters, so "1.10.23" becomes "1.10."; an empty or null name
            // leaves vcVersionCode null.
            if(appVersion.length()>5){
                this.vcVersionCode  = appVersion.substring(0, 5);
            } else {
                this.vcVersionCode  = appVersion;
            }
        }
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Set before the constructor body runs, from the saved "language" value, or "zh-CN,zh" if none
     * is stored.
     */
    public String language = (String) SPUtils.get("language", "zh-CN,zh");
    public String vcVersionCode;// 客户端软件版本号
    public String appCode="THSQ";// 客户端身份
}
