/*
 * Builds ItrustJpkiSigningTextConfirmFragmentArgs from a navigation Bundle, requiring a non-null
 * ItrustJpkiShootingData under the key shootingData. Each failed check throws instead of falling
 * back to defaults.
 */
package io.nordario.app.verification.nfc.jpki.itrust;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class ItrustJpkiSigningTextConfirmArgsFactory {
    public static ItrustJpkiSigningTextConfirmFragmentArgs fromBundle(Bundle bundle) {
        // Rejects the bundle when the checker finds no shootingData entry; the argument declares
        // no default value.
        if (!BundleArgumentChecker.hasArgument(bundle, "bundle", ItrustJpkiSigningTextConfirmFragmentArgs.class, "shootingData")) {
            throw new IllegalArgumentException("Required argument \"shootingData\" is missing and does not have an android:defaultValue");
        }
        // The outcome depends only on the class and so never varies between calls: a Bundle value
        // must be Parcelable or Serializable.
        if (!Parcelable.class.isAssignableFrom(ItrustJpkiShootingData.class) && !Serializable.class.isAssignableFrom(ItrustJpkiShootingData.class)) {
            throw new UnsupportedOperationException(ItrustJpkiShootingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }

        // The cast throws ClassCastException if the key maps to a value of another type.
        ItrustJpkiShootingData shootingData = (ItrustJpkiShootingData) bundle.get("shootingData");
        // A present key holding null is rejected as well, so the returned args always carry a
        // value.
        if (shootingData == null) {
            throw new IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.");
        }
        return new ItrustJpkiSigningTextConfirmFragmentArgs(shootingData);
    }
}
