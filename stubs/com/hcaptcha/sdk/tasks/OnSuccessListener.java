// Stand-in for the hCaptcha Android SDK (JitPack only, not served): success callback.
package com.hcaptcha.sdk.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
