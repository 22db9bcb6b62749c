/*
 * Builds TutorialDriversLicenseReadingFragmentArgs from a navigation Bundle; the key shootingData
 * must be present and hold a non-null DriversLicenseIcChipReadingShootingData, and each failure
 * throws its own exception.
 */
package io.nordario.app.verification.tutorial.icchipreading.driverslicense;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.document.shooting.DriversLicenseIcChipReadingShootingData;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class DriversLicenseFragmentArgsParser {
    public static TutorialDriversLicenseReadingFragmentArgs fromBundle(Bundle bundle) {
        // This check comes first, so an absent key is reported as missing rather than as null.
        if (!BundleArgumentChecker.hasArgument(bundle, "bundle", TutorialDriversLicenseReadingFragmentArgs.class, "shootingData")) {
            throw new IllegalArgumentException("Required argument \"shootingData\" is missing and does not have an android:defaultValue");
        }
        // Runtime guard on the argument type: a class that is neither Parcelable nor Serializable
        // makes every call fail with UnsupportedOperationException.
        if (!Parcelable.class.isAssignableFrom(DriversLicenseIcChipReadingShootingData.class) && !Serializable.class.isAssignableFrom(DriversLicenseIcChipReadingShootingData.class)) {
            throw new UnsupportedOperationException(DriversLicenseIcChipReadingShootingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // A value of another type under this key throws ClassCastException at this cast.
        DriversLicenseIcChipReadingShootingData driversLicenseIcChipReadingShootingData = (DriversLicenseIcChipReadingShootingData) bundle.get("shootingData");
        if (driversLicenseIcChipReadingShootingData != null) {
            return new TutorialDriversLicenseReadingFragmentArgs(driversLicenseIcChipReadingShootingData);
        }
        throw new IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.");
    }
}
