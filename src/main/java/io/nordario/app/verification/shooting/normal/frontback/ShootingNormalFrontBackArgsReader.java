/*
 * Reads ShootingNormalCameraPhotoConfirmFragmentArgs out of a navigation Bundle. It fails fast
 * unless "shootingData" is present and holds a non-null ShootingData.
 */
package io.nordario.app.verification.shooting.normal.frontback;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.document.ShootingData;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class ShootingNormalFrontBackArgsReader {
    public static ShootingNormalCameraPhotoConfirmFragmentArgs fromBundle(Bundle bundle) {
        // An absent key throws IllegalArgumentException before the value is read. A key that is
        // present but holds null is caught only by the later null check.
        if (!BundleArgumentChecker.hasArgument(bundle, "bundle", ShootingNormalCameraPhotoConfirmFragmentArgs.class, "shootingData")) {
            throw new IllegalArgumentException("Required argument \"shootingData\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(ShootingData.class) && !Serializable.class.isAssignableFrom(ShootingData.class)) {
            throw new UnsupportedOperationException(ShootingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // The raw Bundle.get result is cast directly, so a wrong value type under this key throws
        // ClassCastException, not one of the messages above.
        ShootingData shootingData = (ShootingData) bundle.get("shootingData");
        if (shootingData == null) {
            throw new IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.");
        }
        return new ShootingNormalCameraPhotoConfirmFragmentArgs(shootingData);
    }
}
