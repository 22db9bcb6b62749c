/*
 * Rebuilds the fallback camera fragment's navigation arguments from a Bundle, requiring a non-null
 * ShootingData under "cardData". The BundleArgumentChecker test runs first, then the
 * Parcelable-or-Serializable check on ShootingData, then the null check on the stored value. Any
 * failure throws instead of substituting a default.
 */
package io.nordario.app.verification.shooting.fallback;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.document.ShootingData;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class CameraFragmentArgsFactory {

    public static ShootingFallBackCameraFragmentArgs fromBundle(final Bundle bundle) {
        if (!BundleArgumentChecker.hasArgument(bundle, "bundle", ShootingFallBackCameraFragmentArgs.class, "cardData")) {
            throw new IllegalArgumentException("Required argument \"cardData\" is missing and does not have an android:defaultValue");
        } else {
            final ShootingData data;
            // Depends only on the ShootingData class, so its outcome is identical for every bundle
            // passed in.
            if (!Parcelable.class.isAssignableFrom(ShootingData.class) && !Serializable.class.isAssignableFrom(ShootingData.class)) {
                throw new UnsupportedOperationException(ShootingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            } else {
                data = (ShootingData)bundle.get("cardData");
                if (data == null) {
                    throw new IllegalArgumentException("Argument \"cardData\" is marked as non-null but was passed a null value.");
                } else {
                    return new ShootingFallBackCameraFragmentArgs(data);
                }
            }
        }
    }
}
