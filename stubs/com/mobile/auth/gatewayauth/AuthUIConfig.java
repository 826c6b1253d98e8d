// Stand-in for Aliyun one-tap login's AuthUIConfig (com.mobile.auth.gatewayauth): the login page's
// look, kept as the builder's settings by name.
package com.mobile.auth.gatewayauth;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Each setter only records its arguments under the setter's name, and a two-argument setter stores
 * them as a two-element array; the SDK's AuthUIConfig has a typed getter for each setting instead.
 */
public class AuthUIConfig {
    private final Map<String, Object> settings;

    private AuthUIConfig(Map<String, Object> settings) {
        this.settings = Collections.unmodifiableMap(new HashMap<>(settings));
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();

        public Builder setAppPrivacyColor(int v0, int v1) {
            settings.put("AppPrivacyColor", new Object[]{v0, v1});
            return this;
        }

        public Builder setAppPrivacyOne(String v0, String v1) {
            settings.put("AppPrivacyOne", new Object[]{v0, v1});
            return this;
        }

        public Builder setAppPrivacyThree(String v0, String v1) {
            settings.put("AppPrivacyThree", new Object[]{v0, v1});
            return this;
        }

        public Builder setAppPrivacyTwo(String v0, String v1) {
            settings.put("AppPrivacyTwo", new Object[]{v0, v1});
            return this;
        }

        public Builder setAuthPageActIn(String v0, String v1) {
            settings.put("AuthPageActIn", new Object[]{v0, v1});
            return this;
        }

        public Builder setAuthPageActOut(String v0, String v1) {
            settings.put("AuthPageActOut", new Object[]{v0, v1});
            return this;
        }

        public Builder setCheckBoxHeight(int v0) {
            settings.put("CheckBoxHeight", v0);
            return this;
        }

        public Builder setCheckBoxWidth(int v0) {
            settings.put("CheckBoxWidth", v0);
            return this;
        }

        public Builder setCheckboxHidden(boolean v0) {
            settings.put("CheckboxHidden", v0);
            return this;
        }

        public Builder setCheckedImgPath(String v0) {
            settings.put("CheckedImgPath", v0);
            return this;
        }

        public Builder setDialogHeight(int v0) {
            settings.put("DialogHeight", v0);
            return this;
        }

        public Builder setDialogWidth(int v0) {
            settings.put("DialogWidth", v0);
            return this;
        }

        public Builder setLightColor(boolean v0) {
            settings.put("LightColor", v0);
            return this;
        }

        public Builder setLoadingImgPath(String v0) {
            settings.put("LoadingImgPath", v0);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String v0) {
            settings.put("LogBtnBackgroundPath", v0);
            return this;
        }

        public Builder setLogBtnHeight(int v0) {
            settings.put("LogBtnHeight", v0);
            return this;
        }

        public Builder setLogBtnLayoutGravity(int v0) {
            settings.put("LogBtnLayoutGravity", v0);
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int v0) {
            settings.put("LogBtnMarginLeftAndRight", v0);
            return this;
        }

        public Builder setLogBtnOffsetY_B(int v0) {
            settings.put("LogBtnOffsetY_B", v0);
            return this;
        }

        public Builder setLogBtnText(String v0) {
            settings.put("LogBtnText", v0);
            return this;
        }

        public Builder setLogBtnTextColor(int v0) {
            settings.put("LogBtnTextColor", v0);
            return this;
        }

        public Builder setLogBtnTextSize(int v0) {
            settings.put("LogBtnTextSize", v0);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean v0) {
            settings.put("LogBtnToastHidden", v0);
            return this;
        }

        public Builder setLogBtnWidth(int v0) {
            settings.put("LogBtnWidth", v0);
            return this;
        }

        public Builder setLogoHidden(boolean v0) {
            settings.put("LogoHidden", v0);
            return this;
        }

        public Builder setNavHidden(boolean v0) {
            settings.put("NavHidden", v0);
            return this;
        }

        public Builder setNumberFieldOffsetX(int v0) {
            settings.put("NumberFieldOffsetX", v0);
            return this;
        }

        public Builder setNumberLayoutGravity(int v0) {
            settings.put("NumberLayoutGravity", v0);
            return this;
        }

        public Builder setNumberSize(int v0) {
            settings.put("NumberSize", v0);
            return this;
        }

        public Builder setPackageName(String v0) {
            settings.put("PackageName", v0);
            return this;
        }

        public Builder setPageBackgroundPath(String v0) {
            settings.put("PageBackgroundPath", v0);
            return this;
        }

        public Builder setPrivacyBefore(String v0) {
            settings.put("PrivacyBefore", v0);
            return this;
        }

        public Builder setPrivacyState(boolean v0) {
            settings.put("PrivacyState", v0);
            return this;
        }

        public Builder setProtocolAction(String v0) {
            settings.put("ProtocolAction", v0);
            return this;
        }

        public Builder setProtocolGravity(int v0) {
            settings.put("ProtocolGravity", v0);
            return this;
        }

        public Builder setProtocolLayoutGravity(int v0) {
            settings.put("ProtocolLayoutGravity", v0);
            return this;
        }

        public Builder setScreenOrientation(int v0) {
            settings.put("ScreenOrientation", v0);
            return this;
        }

        public Builder setSloganHidden(boolean v0) {
            settings.put("SloganHidden", v0);
            return this;
        }

        public Builder setSloganOffsetY_B(int v0) {
            settings.put("SloganOffsetY_B", v0);
            return this;
        }

        public Builder setSloganTextColor(int v0) {
            settings.put("SloganTextColor", v0);
            return this;
        }

        public Builder setSloganTextSize(int v0) {
            settings.put("SloganTextSize", v0);
            return this;
        }

        public Builder setStatusBarColor(int v0) {
            settings.put("StatusBarColor", v0);
            return this;
        }

        public Builder setStatusBarUIFlag(int v0) {
            settings.put("StatusBarUIFlag", v0);
            return this;
        }

        public Builder setSwitchAccHidden(boolean v0) {
            settings.put("SwitchAccHidden", v0);
            return this;
        }

        public Builder setUncheckedImgPath(String v0) {
            settings.put("UncheckedImgPath", v0);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String v0) {
            settings.put("VendorPrivacyPrefix", v0);
            return this;
        }

        public Builder setVendorPrivacySuffix(String v0) {
            settings.put("VendorPrivacySuffix", v0);
            return this;
        }

        public Builder setWebNavColor(int v0) {
            settings.put("WebNavColor", v0);
            return this;
        }

        public Builder setWebNavReturnImgPath(String v0) {
            settings.put("WebNavReturnImgPath", v0);
            return this;
        }

        public Builder setWebNavTextColor(int v0) {
            settings.put("WebNavTextColor", v0);
            return this;
        }

        public Builder setWebViewStatusBarColor(int v0) {
            settings.put("WebViewStatusBarColor", v0);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(settings);
        }
    }
}
