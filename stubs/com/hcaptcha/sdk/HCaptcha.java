// Stand-in for the hCaptcha Android SDK (JitPack only, not served). A captcha is a sign-in service
// with no widget here: a challenge fails unless a test has handed in the token it should yield
// (solveNextWith), the way a camera stand-in hands over a frame that the test supplies.
package com.hcaptcha.sdk;

import androidx.fragment.app.FragmentActivity;

import com.hcaptcha.sdk.tasks.OnFailureListener;
import com.hcaptcha.sdk.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

public class HCaptcha {
    private static String nextToken;

    private final List<OnSuccessListener<HCaptchaTokenResponse>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private HCaptchaConfig config;

    private HCaptcha() {
    }

    public static HCaptcha getClient(FragmentActivity activity) {
        return new HCaptcha();
    }

    /** The token the next challenge yields; null makes challenges fail again. */
    public static void solveNextWith(String token) {
        nextToken = token;
    }

    public HCaptcha setup(HCaptchaConfig config) {
        this.config = config;
        return this;
    }

    public HCaptcha addOnSuccessListener(OnSuccessListener<HCaptchaTokenResponse> listener) {
        successListeners.add(listener);
        return this;
    }

    public HCaptcha addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public HCaptcha verifyWithHCaptcha() {
        String token = nextToken;
        nextToken = null;
        if (token != null) {
            HCaptchaTokenResponse response = new HCaptchaTokenResponse(token);
            for (OnSuccessListener<HCaptchaTokenResponse> listener : successListeners) {
                listener.onSuccess(response);
            }
        } else {
            HCaptchaException error = new HCaptchaException("hCaptcha is not available");
            for (OnFailureListener listener : failureListeners) {
                listener.onFailure(error);
            }
        }
        return this;
    }
}
