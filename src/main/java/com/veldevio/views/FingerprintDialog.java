/*
 * Shows a dialog that asks for fingerprint authentication through FingerprintUIHelper, with a
 * fallback to the device's password or PIN screen. The stage picks what happens when the view is
 * built: FINGERPRINT starts listening with the crypto object, and NEW_FINGERPRINT_ENROLLED has the
 * interface create a new key and then moves to the fallback. Success, fallback and cancel are
 * reported through FingerprintInterface. Because onCreateView reads the stage, the interface and
 * the crypto object through updateStage, their setters need to be called before the dialog is
 * shown.
 */
package com.veldevio.views;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.TradeInterceptorMobileApplication;
import com.veldevio.utils.fingerprint.FingerprintUIHelper;
import com.veldevio.views.base.TMDialog;
import com.veldevio.views.interfaces.FingerprintInterface;

public class FingerprintDialog extends TMDialog implements FingerprintUIHelper.Callback {
    /**
     * The activity gets the credential screen's result under this request code.
     */
    public static final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 1;
    private Context context;
    private Activity activity;
    private Stage stage = Stage.FINGERPRINT;
    private FingerprintUIHelper fingerprintUIHelper;
    private FingerprintInterface fingerprintInterface;
    private FingerprintManagerCompat.CryptoObject cryptoObject;

    /**
     * The activity launches the credential screen; if it is null, that launch is skipped.
     */
    public FingerprintDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(Localizer.getValue("BIOMETRIC_LOGIN", "Biometric Login"));
        View contentView = inflater.inflate(R.layout.fingerprint_dialog_content, container, false);
        setContent(contentView);
        setPositiveButton(Localizer.getValue("BIOMETRIC_FALLBACK", "Password / PIN"));
        setNegativeButton(Localizer.getValue("CANCEL", "Cancel"));
        setPositiveButtonListener((dialog, which) -> goToBackup());
        setNegativeButtonListener((dialogInterface, which) -> cancelBiometricLogin());
        setAutoCancel(false);

        fingerprintUIHelper = new FingerprintUIHelper(
                FingerprintManagerCompat.from(context),
                contentView.findViewById(R.id.fingerprint_icon),
                contentView.findViewById(R.id.fingerprint_status), this, context, activity);
        // Runs before the availability check, so if fingerprint is unavailable, goToBackup still
        // overrides the stage that was just applied.
        updateStage();

        // If fingerprint authentication is not available, switch immediately to the backup
        // (password) screen.
        if (!fingerprintUIHelper.isFingerprintAuthAvailable()) {
            goToBackup();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        }
        catch (IllegalStateException ex) {
            // The dialog may already be detached; still stop listening below.
        }
        fingerprintUIHelper.stopListening();
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public void setFingerprintInterface(FingerprintInterface fingerprintInterface) {
        this.fingerprintInterface = fingerprintInterface;
    }

    public void setCryptoObject(FingerprintManagerCompat.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    /**
     * Switches to backup (password) screen. This either can happen when fingerprint is not
     * available or the user chooses to use the password authentication method by pressing the
     * button. This can also happen when the fingerprint helper reports an error.
     */
    private void goToBackup() {
        stage = Stage.BACKUP;
        updateStage();

        // KeyguardManager returns null when the device has no secure lock screen. In that case
        // nothing is launched, but onBackup is still reported below.
        KeyguardManager km = (KeyguardManager) TradeInterceptorMobileApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        Intent intent = km.createConfirmDeviceCredentialIntent(null, null);

        if (intent != null && activity != null)
            activity.startActivityForResult(intent, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);

        // Stops the sensor so it doesn't keep listening while the fallback screen is up.
        fingerprintUIHelper.stopListening();
        if (fingerprintInterface != null)
            fingerprintInterface.onBackup();
    }

    private void updateStage() {
        // BACKUP has no case because goToBackup does that work itself. NEW_FINGERPRINT_ENROLLED
        // does nothing when no interface is set.
        switch (stage) {
            case FINGERPRINT:
                fingerprintUIHelper.startListening(cryptoObject);
                break;
            case NEW_FINGERPRINT_ENROLLED:
                // Recreate the key and ask the user to authenticate with their password / PIN.
                if (fingerprintInterface != null) {
                    fingerprintInterface.createNewKey("default_key");
                    Toast.makeText(context, Localizer.getValue("NEW_FINGERPRINT_ENROLLED", "A new fingerprint has been recently added. Please enter your Password / PIN to continue."), Toast.LENGTH_LONG).show();
                    // goToBackup calls updateStage again with the stage set to BACKUP, which
                    // matches no case, so the call does not loop.
                    goToBackup();
                }
                break;
        }
    }

    @Override
    public void onAuthenticated() {
        // Callback from FingerprintUIHelper. Let the listener know that authentication was
        // successful.
        if (fingerprintInterface != null)
            fingerprintInterface.onAuthenticated(true, cryptoObject);
        // The listener is told about success before the dialog closes and the helper stops
        // listening.
        dismiss();
    }

    @Override
    public void onError() {
        // Any error from the helper moves to the password or PIN fallback instead of closing the
        // dialog.
        goToBackup();
    }

    /**
     * Reports the cancel to the interface, if one is set, and then closes the dialog, which also
     * stops fingerprint listening.
     */
    public void cancelBiometricLogin() {
        if (fingerprintInterface != null)
            fingerprintInterface.onCancelled();
        dismiss();
    }

    public enum Stage {
        FINGERPRINT,
        NEW_FINGERPRINT_ENROLLED,
        BACKUP
    }
}
