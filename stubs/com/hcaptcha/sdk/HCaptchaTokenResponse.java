// Stand-in for the hCaptcha Android SDK (JitPack only, not served): a solved challenge's token.
package com.hcaptcha.sdk;

public class HCaptchaTokenResponse {
    private final String tokenResult;
    private boolean used;

    HCaptchaTokenResponse(String tokenResult) {
        this.tokenResult = tokenResult;
    }

    public String getTokenResult() {
        return tokenResult;
    }

    public void markUsed() {
        used = true;
    }
}
