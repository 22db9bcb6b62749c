/*
 * Turns a Bundle into ShootingNormalHelpDialogArgs by reading its required shootingData entry. If
 * BundleArgumentChecker.hasArgument fails, it throws IllegalArgumentException for a missing
 * argument. A null value also throws IllegalArgumentException. If ShootingData is neither
 * Parcelable nor Serializable, UnsupportedOperationException is thrown instead.
 */
package io.nordario.app.verification.shooting.normal.help;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.document.ShootingData;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class HelpFragmentArgs {
    public static ShootingNormalHelpDialogArgs fromBundle(Bundle bundle) {
        if (BundleArgumentChecker.hasArgument(bundle, "bundle", ShootingNormalHelpDialogArgs.class, "shootingData")) {
            ShootingData shootingData;
            if (Parcelable.class.isAssignableFrom(ShootingData.class) || Serializable.class.isAssignableFrom(ShootingData.class)) {
                shootingData = (ShootingData) bundle.get("shootingData");
            } else {
                throw new UnsupportedOperationException(ShootingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (shootingData != null) {
                return new ShootingNormalHelpDialogArgs(shootingData);
            }
            throw new IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"shootingData\" is missing and does not have an android:defaultValue");
    }
}
