// Stand-in for the hCaptcha Android SDK (JitPack only, not served): why a challenge failed.
package com.hcaptcha.sdk;

public class HCaptchaException extends Exception {
    public HCaptchaException(String message) {
        super(message);
    }
}
