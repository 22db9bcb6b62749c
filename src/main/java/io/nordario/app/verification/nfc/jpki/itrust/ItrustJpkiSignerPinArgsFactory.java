/*
 * Builds ItrustJpkiReadingInputSignerPinFragmentArgs from a navigation Bundle, requiring a
 * non-null ItrustJpkiShootingData stored under the key shootingData. Every failed check throws
 * instead of returning defaults.
 */
package io.nordario.app.verification.nfc.jpki.itrust;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class ItrustJpkiSignerPinArgsFactory {
    public static ItrustJpkiReadingInputSignerPinFragmentArgs fromBundle(Bundle bundle) {
        // Rejects the bundle when the checker finds no shootingData entry, because the argument
        // has no default value.
        if (!BundleArgumentChecker.hasArgument(bundle, "bundle", ItrustJpkiReadingInputSignerPinFragmentArgs.class, "shootingData")) {
            throw new IllegalArgumentException("Required argument \"shootingData\" is missing and does not have an android:defaultValue");
        }
        // Depends only on the class, so the result is the same on every call: a Bundle value must
        // be Parcelable or Serializable.
        if (!Parcelable.class.isAssignableFrom(ItrustJpkiShootingData.class) && !Serializable.class.isAssignableFrom(ItrustJpkiShootingData.class)) {
            throw new UnsupportedOperationException(ItrustJpkiShootingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }

        // The cast throws ClassCastException if the stored value has another type.
        ItrustJpkiShootingData shootingData = (ItrustJpkiShootingData) bundle.get("shootingData");
        // Present-but-null is rejected too, so the returned args never hold a null shootingData.
        if (shootingData == null) {
            throw new IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.");
        }
        return new ItrustJpkiReadingInputSignerPinFragmentArgs(shootingData);
    }
}
