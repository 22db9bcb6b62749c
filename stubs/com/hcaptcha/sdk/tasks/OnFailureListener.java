// Stand-in for the hCaptcha Android SDK (JitPack only, not served): failure callback.
package com.hcaptcha.sdk.tasks;

import com.hcaptcha.sdk.HCaptchaException;

public interface OnFailureListener {
    void onFailure(HCaptchaException exception);
}
