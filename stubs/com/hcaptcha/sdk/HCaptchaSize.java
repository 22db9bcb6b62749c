// Stand-in for the hCaptcha Android SDK (JitPack only, not served): widget sizes.
package com.hcaptcha.sdk;

public enum HCaptchaSize {
    INVISIBLE,
    NORMAL,
    COMPACT
}
