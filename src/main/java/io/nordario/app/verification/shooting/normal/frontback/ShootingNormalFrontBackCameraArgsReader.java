/*
 * Builds ShootingNormalCameraFrontBackFragmentArgs from a navigation Bundle. The "shootingData"
 * entry must be present and must hold a non-null ShootingData.
 */
package io.nordario.app.verification.shooting.normal.frontback;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.document.ShootingData;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class ShootingNormalFrontBackCameraArgsReader {
    public static ShootingNormalCameraFrontBackFragmentArgs fromBundle(Bundle bundle) {
        // A missing key and a null value are reported separately: this check covers absence, and
        // the null check further down covers a present but null entry.
        if (!BundleArgumentChecker.hasArgument(bundle, "bundle", ShootingNormalCameraFrontBackFragmentArgs.class, "shootingData")) {
            throw new IllegalArgumentException("Required argument \"shootingData\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(ShootingData.class) && !Serializable.class.isAssignableFrom(ShootingData.class)) {
            throw new UnsupportedOperationException(ShootingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // Bundle.get gives the stored object untyped. Any value that is not a ShootingData fails
        // the cast with ClassCastException.
        ShootingData shootingData = (ShootingData) bundle.get("shootingData");
        if (shootingData == null) {
            throw new IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.");
        }
        return new ShootingNormalCameraFrontBackFragmentArgs(shootingData);
    }
}
