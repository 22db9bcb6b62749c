/*
 * Builds ItrustJpkiReadViaNfcFragmentArgs from a navigation Bundle, accepting it only when it
 * holds a non-null ItrustJpkiShootingData under the key shootingData. Each check throws rather
 * than returning a partial or default result.
 */
package io.nordario.app.verification.nfc.jpki.itrust;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class ItrustJpkiReadFragmentArgsFactory {
    public static ItrustJpkiReadViaNfcFragmentArgs fromBundle(Bundle bundle) {
        // Rejects the bundle when the checker reports no shootingData entry; the key has no
        // default to fall back on.
        if (!BundleArgumentChecker.hasArgument(bundle, "bundle", ItrustJpkiReadViaNfcFragmentArgs.class, "shootingData")) {
            throw new IllegalArgumentException("Required argument \"shootingData\" is missing and does not have an android:defaultValue");
        }
        // The outcome depends only on the class, so it is identical on every call: the value can
        // only travel in a Bundle if its type is Parcelable or Serializable.
        if (!Parcelable.class.isAssignableFrom(ItrustJpkiShootingData.class) && !Serializable.class.isAssignableFrom(ItrustJpkiShootingData.class)) {
            throw new UnsupportedOperationException(ItrustJpkiShootingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }

        // The cast throws ClassCastException if the key holds a value of another type.
        ItrustJpkiShootingData shootingData = (ItrustJpkiShootingData) bundle.get("shootingData");
        // A key that is present but mapped to null is still rejected.
        if (shootingData == null) {
            throw new IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.");
        }
        return new ItrustJpkiReadViaNfcFragmentArgs(shootingData);
    }
}
