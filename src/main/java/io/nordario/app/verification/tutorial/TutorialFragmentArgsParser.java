/*
 * Builds TutorialFragmentArgs from a navigation Bundle, requiring a non-null ShootingData under
 * the key shootingData and throwing otherwise; nothing is kept between calls.
 */
package io.nordario.app.verification.tutorial;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.document.ShootingData;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class TutorialFragmentArgsParser {
    public static TutorialFragmentArgs fromBundle(Bundle bundle) {
        // A missing key is rejected here, before any value is read.
        if (!BundleArgumentChecker.hasArgument(bundle, "bundle", TutorialFragmentArgs.class, "shootingData")) {
            throw new IllegalArgumentException("Required argument \"shootingData\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(ShootingData.class) && !Serializable.class.isAssignableFrom(ShootingData.class)) {
            throw new UnsupportedOperationException(ShootingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // The cast throws ClassCastException if the key holds a value of another type.
        ShootingData shootingData = (ShootingData) bundle.get("shootingData");
        if (shootingData != null) {
            return new TutorialFragmentArgs(shootingData);
        }
        // Reached when the key exists but maps to null.
        throw new IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.");
    }
}
