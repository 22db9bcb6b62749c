/*
 * Runs an invisible hCaptcha challenge and reports either a token or an error message through
 * callbacks. The constructor configures the client with the site key, locale and invisible size,
 * then registers listeners that forward a token or a failure message. show starts verification.
 * showSync wraps this by blocking on a latch until one callback fires, then returns the filled
 * CaptchaResult.
 */
package com.veldevio.views;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.hcaptcha.sdk.HCaptcha;
import com.hcaptcha.sdk.HCaptchaConfig;
import com.hcaptcha.sdk.HCaptchaSize;

import java.util.concurrent.CountDownLatch;

public class CaptchaHelper {

    public static final String TAG ="HCAPTCHA";

    private static final String SITEKEY = "YOUR_HCAPTCHA_SITE_KEY";

    private HCaptcha hCaptcha;
    private Context context;

    /**
     * The fields are package-private and are written by the showSync callbacks. The no-argument
     * constructor leaves success false and result null, which is what showSync returns if an
     * exception occurs before any callback.
     */
    public static class CaptchaResult {
        boolean success;
        String result;
        public CaptchaResult(boolean success, String result) {
            this.success = success;
            this.result = result;
        }
        public CaptchaResult() {
        }
    }

    /**
     * Blocks the calling thread until either callback counts the latch down. Any exception thrown
     * while building, showing or waiting is logged, and the result is returned as it stands.
     */
    public static CaptchaResult showSync(Context context, String locale) {

        // A count of one means whichever callback fires first releases the wait.
        CountDownLatch latch = new CountDownLatch(1);
        CaptchaResult result = new CaptchaResult();

        try {
            CaptchaHelper helper = new CaptchaHelper(
                    context,
                    locale,
                    r -> {
                        Log.d("miuuj", "Success");
                        result.success = true;
                        result.result = r;
                        latch.countDown();
                    },
                    r -> {
                        result.success = false;
                        result.result = r;
                        latch.countDown();
                    });
            helper.show();

            latch.await();
        } catch (Exception e) {
            Log.d("miuuj", "Exce " + e.getMessage() );
        }

        return result;
    }

    public CaptchaHelper(Context context, String locale, OnSuccessCallback onSuccessCallback, OnFailureCallback onFailureCallback) {
        // The context must be a FragmentActivity; any other Context fails this cast with
        // ClassCastException.
        this.hCaptcha = HCaptcha.getClient((FragmentActivity) context);
        this.hCaptcha.setup(
                HCaptchaConfig.builder()
                        .siteKey(SITEKEY)
                        .locale(locale)
                        .size(HCaptchaSize.INVISIBLE)
                        .loading(false)
                        .diagnosticLog(true)
                        .build());

        hCaptcha.addOnSuccessListener(response -> {
            // The token reaches the caller first, and only then is the response marked as used.
            onSuccessCallback.onSuccess(response.getTokenResult());
            response.markUsed();
        });

        hCaptcha.addOnFailureListener(e -> {
            // On failure the caller receives only the exception's message, not the exception
            // itself.
            onFailureCallback.onFailure(e.getMessage());
        });
    }

    /**
     * Returns immediately; the outcome arrives later through the callbacks registered in the
     * constructor.
     */
    public void show() {
        hCaptcha.verifyWithHCaptcha();
    }

    private static HCaptchaConfig getConfig() {
        return HCaptchaConfig.builder()
                .siteKey(SITEKEY)
                .size(HCaptchaSize.INVISIBLE)
                .loading(false)
                .diagnosticLog(true)
                .build();
    }
    public interface OnSuccessCallback {
        public void onSuccess(String id);
    }
    public interface OnFailureCallback {
        public void onFailure(String id);
    }
}
