/*
 * Runs one fingerprint scan for a dialog and mirrors its progress in the status text.
 * startListening begins authentication with a fresh CancellationSignal and shows a touch hint. The
 * framework callbacks below then update the text, and only success or a terminal error is passed
 * on to the Callback. stopListening cancels the scan and marks it as self-cancelled, so the error
 * the framework raises for that cancel stays silent.
 */
package com.veldevio.utils.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.pridevia.localization.Localizer;

/**
 * Listens to the fingerprint sensor for the FingerprintDialog and shows the state in its icon and
 * status text; success and errors go to the Callback.
 */
public class FingerprintUIHelper extends FingerprintManagerCompat.AuthenticationCallback {

    private final FingerprintManagerCompat fingerprintManager;
    private final ImageView icon;
    private final TextView errorTextView;
    private final Callback callback;
    private final Context context;
    private final Activity activity;
    private CancellationSignal cancellationSignal;
    private boolean selfCancelled;

    public FingerprintUIHelper(FingerprintManagerCompat fingerprintManager, ImageView icon, TextView errorTextView, Callback callback, Context context, Activity activity) {
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.errorTextView = errorTextView;
        this.callback = callback;
        this.context = context;
        this.activity = activity;
    }

    public boolean isFingerprintAuthAvailable() {
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManagerCompat.CryptoObject cryptoObject) {
        // With no sensor or no enrolled finger, nothing starts and the Callback is never called.
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        // Reset here so that errors from this new scan are reported again.
        selfCancelled = false;
        fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, this, null);
        errorTextView.setText(Localizer.getValue("FINGERPRINT_HINT", "Touch sensor"));
    }

    public void stopListening() {
        if (cancellationSignal != null) {
            // Set before cancel(), because cancelling makes the framework report an error that
            // must not reach the callback.
            selfCancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Errors end the scan, e.g. a lockout after too many tries. The cancel caused by
        // stopListening is filtered out here.
        if (!selfCancelled) {
            showError(errString);
            callback.onError();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help messages, such as a partial read, are only shown; the scan continues.
        showError(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        // A finger that does not match only updates the text. The scan keeps listening and the
        // callback is not told.
        showError(Localizer.getValue("FINGERPRINT_NOT_RECOGNIZED", "Fingerprint not recognized. Try again"));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        errorTextView.setText(Localizer.getValue("FINGERPRINT_SUCCESS", "Fingerprint recognized"));
        callback.onAuthenticated();
    }

    private void showError(CharSequence error) {
        errorTextView.setText(error);
    }

    public interface Callback {
        void onAuthenticated();

        void onError();
    }
}
