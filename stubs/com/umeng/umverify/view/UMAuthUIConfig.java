// Stand-in for Umeng's one-tap sign-in SDK (UMVerify, not served here): the auth page settings,
// kept as given; the stand-in shows no auth page.
package com.umeng.umverify.view;

import java.util.HashMap;
import java.util.Map;

public class UMAuthUIConfig {
    private final Map<String, Object> settings;

    private UMAuthUIConfig(Map<String, Object> settings) {
        this.settings = settings;
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();

        private Builder set(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return set("appPrivacyOne", new String[]{name, url});
        }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            return set("appPrivacyColor", new int[]{baseColor, protocolColor});
        }

        public Builder setPrivacyState(boolean checked) {
            return set("privacyState", checked);
        }

        public Builder setCheckboxHidden(boolean hidden) {
            return set("checkboxHidden", hidden);
        }

        public Builder setStatusBarColor(int color) {
            return set("statusBarColor", color);
        }

        public Builder setStatusBarUIFlag(int flag) {
            return set("statusBarUIFlag", flag);
        }

        public Builder setLightColor(boolean light) {
            return set("lightColor", light);
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return set("authPageActIn", new String[]{enterAnim, exitAnim});
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            return set("authPageActOut", new String[]{enterAnim, exitAnim});
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            return set("vendorPrivacyPrefix", prefix);
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            return set("vendorPrivacySuffix", suffix);
        }

        public Builder setLogoImgPath(String path) {
            return set("logoImgPath", path);
        }

        public Builder setScreenOrientation(int orientation) {
            return set("screenOrientation", orientation);
        }

        public Builder setNavText(String text) {
            return set("navText", text);
        }

        public Builder setDialogWidth(int widthDp) {
            return set("dialogWidth", widthDp);
        }

        public Builder setDialogHeight(int heightDp) {
            return set("dialogHeight", heightDp);
        }

        public Builder setDialogBottom(boolean bottom) {
            return set("dialogBottom", bottom);
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(new HashMap<>(settings));
        }
    }
}
