package com.veldevio.utils.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.pridevia.androidlog.Logger;
import com.veldevio.views.FingerprintDialog;
import com.veldevio.views.interfaces.FingerprintInterface;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Holds the key and cipher that a biometric login authenticates with. setup() prepares the cipher;
 * attemptAuthentication then shows the FingerprintDialog with it, or the dialog's enrolment stage
 * when the key was invalidated by a newly enrolled fingerprint.
 */
public class FingerprintContext {
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String DEFAULT_KEY_NAME = "default_key";

    private final Context context;
    private final Activity activity;
    private final FingerprintManagerCompat fingerprintManager;
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private Cipher cipher;
    private boolean keyInvalidated;

    public FingerprintContext(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.fingerprintManager = FingerprintManagerCompat.from(context);
    }

    public boolean isFingerprintAuthAvailable() {
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Creates the key when it is missing and initialises the cipher with it. Returns false when the
     * key store can't be used; a key invalidated by a new enrolment still returns true, and the
     * dialog then asks for the password / PIN.
     */
    public boolean setup() {
        try {
            keyStore = KeyStore.getInstance(KEY_STORE);
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyStore.load(null);
            if (!keyStore.containsAlias(DEFAULT_KEY_NAME)) {
                createKey(DEFAULT_KEY_NAME);
            }
            keyInvalidated = !initCipher(DEFAULT_KEY_NAME);
            return true;
        } catch (Exception e) {
            Logger.write(e);
            return false;
        }
    }

    private boolean initCipher(String keyName) throws Exception {
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyName, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        }
    }

    public void createKey(String keyName) {
        try {
            keyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            Logger.write(e);
        }
    }

    public void attemptAuthentication(FingerprintInterface fingerprintInterface) {
        FingerprintDialog dialog = new FingerprintDialog(context, activity);
        dialog.setFingerprintInterface(fingerprintInterface);
        dialog.setCryptoObject(new FingerprintManagerCompat.CryptoObject(cipher));
        dialog.setStage(keyInvalidated ? FingerprintDialog.Stage.NEW_FINGERPRINT_ENROLLED : FingerprintDialog.Stage.FINGERPRINT);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "fingerprint_dialog");
    }
}
