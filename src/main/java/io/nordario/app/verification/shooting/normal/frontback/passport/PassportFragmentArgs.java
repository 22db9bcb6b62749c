/*
 * Builds PassportFragmentArgs2 from the required shootingData entry of a Bundle. If
 * BundleArgumentChecker.hasArgument reports false, it throws IllegalArgumentException for a
 * missing argument. A null value also throws IllegalArgumentException. If ShootingData is neither
 * Parcelable nor Serializable, it throws UnsupportedOperationException before the value is read.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.document.ShootingData;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class PassportFragmentArgs {
    public static PassportFragmentArgs2 fromBundle(Bundle bundle) {
        if (BundleArgumentChecker.hasArgument(bundle, "bundle", PassportFragmentArgs2.class, "shootingData")) {
            ShootingData shootingData;
            if (Parcelable.class.isAssignableFrom(ShootingData.class) || Serializable.class.isAssignableFrom(ShootingData.class)) {
                shootingData = (ShootingData) bundle.get("shootingData");
            } else {
                throw new UnsupportedOperationException(ShootingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (shootingData != null) {
                return new PassportFragmentArgs2(shootingData);
            }
            throw new IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"shootingData\" is missing and does not have an android:defaultValue");
    }
}
