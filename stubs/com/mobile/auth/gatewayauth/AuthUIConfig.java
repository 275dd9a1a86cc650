// Stand-in for Aliyun one-key phone auth's AuthUIConfig (sign-in service): the auth page's look.
package com.mobile.auth.gatewayauth;

import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The look of the one-key auth page, kept by name (e.g. "LogBtnText", "LogBtnText.1"). */
public class AuthUIConfig {
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    /**
     * Looks an option up by its name and gives null for one that was never set; the SDK's
     * AuthUIConfig instead exposes one typed getter per option.
     */
    public Object get(String name) {
        return values.get(name);
    }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder setAppPrivacyColor(int baseColor, int clauseColor) {
            values.put("AppPrivacyColor", baseColor);
            values.put("AppPrivacyColor.1", clauseColor);
            return this;
        }

        public Builder setStatusBarUIFlag(int flag) {
            values.put("StatusBarUIFlag", flag);
            return this;
        }

        public Builder setStatusBarColor(int color) {
            values.put("StatusBarColor", color);
            return this;
        }

        public Builder setWebNavColor(int color) {
            values.put("WebNavColor", color);
            return this;
        }

        public Builder setWebViewStatusBarColor(int color) {
            values.put("WebViewStatusBarColor", color);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String path) {
            values.put("LogBtnBackgroundPath", path);
            return this;
        }

        public Builder setLogBtnText(String text) {
            values.put("LogBtnText", text);
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            values.put("LogBtnHeight", height);
            return this;
        }

        public Builder setSwitchAccText(String text) {
            values.put("SwitchAccText", text);
            return this;
        }

        public Builder setNavHidden(boolean hidden) {
            values.put("NavHidden", hidden);
            return this;
        }

        public Builder setNavColor(int color) {
            values.put("NavColor", color);
            return this;
        }

        public Builder setNavReturnImgPath(String path) {
            values.put("NavReturnImgPath", path);
            return this;
        }

        public Builder setNavReturnImgWidth(int width) {
            values.put("NavReturnImgWidth", width);
            return this;
        }

        public Builder setNavReturnImgHeight(int height) {
            values.put("NavReturnImgHeight", height);
            return this;
        }

        public Builder setNavReturnScaleType(ImageView.ScaleType scaleType) {
            values.put("NavReturnScaleType", scaleType);
            return this;
        }

        public Builder setCheckedImgPath(String path) {
            values.put("CheckedImgPath", path);
            return this;
        }

        public Builder setUncheckedImgPath(String path) {
            values.put("UncheckedImgPath", path);
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            values.put("PrivacyState", checked);
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            values.put("CheckboxHidden", hidden);
            return this;
        }

        public Builder setLightColor(boolean light) {
            values.put("LightColor", light);
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            values.put("LogoHidden", hidden);
            return this;
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            values.put("AuthPageActIn", enterAnim);
            values.put("AuthPageActIn.1", exitAnim);
            return this;
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            values.put("AuthPageActOut", enterAnim);
            values.put("AuthPageActOut.1", exitAnim);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            values.put("VendorPrivacyPrefix", prefix);
            return this;
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            values.put("VendorPrivacySuffix", suffix);
            return this;
        }

        public Builder setSloganTextColor(int color) {
            values.put("SloganTextColor", color);
            return this;
        }

        public Builder setSloganTextSize(int size) {
            values.put("SloganTextSize", size);
            return this;
        }

        public Builder setLogoImgPath(String path) {
            values.put("LogoImgPath", path);
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            values.put("ScreenOrientation", orientation);
            return this;
        }

        public Builder setLogoHeight(int height) {
            values.put("LogoHeight", height);
            return this;
        }

        public Builder setLogoWidth(int width) {
            values.put("LogoWidth", width);
            return this;
        }

        public Builder setLogoScaleType(ImageView.ScaleType scaleType) {
            values.put("LogoScaleType", scaleType);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(values);
        }
    }
}
