/*
 * Builds CountNumberOfShootingFragmentArgs from a navigation Bundle, requiring a non-null
 * ShootingData under the key cardData and throwing otherwise.
 */
package io.nordario.app.verification.shooting.countnumberofshooting;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.document.ShootingData;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class CountNumberOfShootingArgsParser {
    public static CountNumberOfShootingFragmentArgs fromBundle(Bundle arguments) {
        // Fails before reading the bundle when the checker reports no cardData entry.
        if (!BundleArgumentChecker.hasArgument(arguments, "bundle", CountNumberOfShootingFragmentArgs.class, "cardData")) {
            throw new IllegalArgumentException("Required argument \"cardData\" is missing and does not have an android:defaultValue");
        }
        // This tests ShootingData's type, not the value, so it either passes on every call or
        // throws on every call.
        if (!Parcelable.class.isAssignableFrom(ShootingData.class) && !Serializable.class.isAssignableFrom(ShootingData.class)) {
            throw new UnsupportedOperationException(ShootingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // Bundle.get returns Object, so a value of another type makes this cast throw
        // ClassCastException.
        ShootingData shootingData = (ShootingData) arguments.get("cardData");
        if (shootingData != null) {
            return new CountNumberOfShootingFragmentArgs(shootingData);
        }
        // A cardData entry that is present but null is rejected as well.
        throw new IllegalArgumentException("Argument \"cardData\" is marked as non-null but was passed a null value.");
    }
}
