/*
 * Callbacks for an authentication flow: success with a fingerprint flag and a CryptoObject,
 * backup, cancellation, and key creation by alias.
 */
package com.veldevio.views.interfaces;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public interface FingerprintInterface {
    void onAuthenticated(boolean withFingerprint, FingerprintManagerCompat.CryptoObject cryptoObject);

    void onBackup();

    void onCancelled();

    void createNewKey(String keyAlias);
}
