/*
 * Rebuilds the fallback fragment's navigation arguments from a Bundle, requiring a non-null
 * ShootingData under "shootingData". The checks run in order: the BundleArgumentChecker test for
 * that key, the Parcelable-or-Serializable check on ShootingData, then the null check on the
 * stored value. Each failure throws rather than returning defaults.
 */
package io.nordario.app.verification.shooting.fallback;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.document.ShootingData;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class FallbackArgsFactory {

    public static ShootingFallBackFragmentArgs fromBundle(final Bundle bundle) {
        if (!BundleArgumentChecker.hasArgument(bundle, "bundle", ShootingFallBackFragmentArgs.class, "shootingData")) {
            throw new IllegalArgumentException("Required argument \"shootingData\" is missing and does not have an android:defaultValue");
        } else {
            final ShootingData data;
            // A check on the class alone, so it behaves the same for every bundle.
            if (!Parcelable.class.isAssignableFrom(ShootingData.class) && !Serializable.class.isAssignableFrom(ShootingData.class)) {
                throw new UnsupportedOperationException(ShootingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            } else {
                data = (ShootingData)bundle.get("shootingData");
                if (data == null) {
                    throw new IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.");
                } else {
                    return new ShootingFallBackFragmentArgs(data);
                }
            }
        }
    }
}
