// Stand-in for the hCaptcha Android SDK (JitPack only, not served): the widget settings.
package com.hcaptcha.sdk;

public class HCaptchaConfig {
    private final String siteKey;
    private final String locale;
    private final HCaptchaSize size;

    private HCaptchaConfig(Builder builder) {
        this.siteKey = builder.siteKey;
        this.locale = builder.locale;
        this.size = builder.size;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getSiteKey() {
        return siteKey;
    }

    public String getLocale() {
        return locale;
    }

    public HCaptchaSize getSize() {
        return size;
    }

    public static class Builder {
        private String siteKey;
        private String locale;
        private HCaptchaSize size = HCaptchaSize.INVISIBLE;

        public Builder siteKey(String siteKey) {
            this.siteKey = siteKey;
            return this;
        }

        public Builder locale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder size(HCaptchaSize size) {
            this.size = size;
            return this;
        }

        /**
         * This stub drops the loading and diagnosticLog values, which the hCaptcha SDK keeps in
         * the config it builds.
         */
        public Builder loading(boolean loading) {
            return this;
        }

        public Builder diagnosticLog(boolean diagnosticLog) {
            return this;
        }

        public HCaptchaConfig build() {
            return new HCaptchaConfig(this);
        }
    }
}
