/*
 * Rebuilds SmilingSelfieFragmentArgs from a Bundle, and requires a non-null ShootingData under the
 * key "cardData". Any missing, null or unreadable value ends in an exception instead of falling
 * back to a default.
 */
package io.nordario.app.verification.shooting.normal.selfie.smiling;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.document.ShootingData;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class SmilingArgsParser {
    public static SmilingSelfieFragmentArgs fromBundle(Bundle bundle) {
        ShootingData cardData;
        if (BundleArgumentChecker.hasArgument(bundle, "bundle", SmilingSelfieFragmentArgs.class, "cardData")) {
            // The test depends only on the ShootingData class, so each call takes the same branch.
            // Reading back through bundle.get needs that class to be Parcelable or Serializable.
            if (Parcelable.class.isAssignableFrom(ShootingData.class) || Serializable.class.isAssignableFrom(ShootingData.class)) {
                cardData = (ShootingData) bundle.get("cardData");
                // A present key holding null gets past the presence check and is rejected here.
                if (cardData == null) {
                    throw new IllegalArgumentException("Argument \"cardData\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(ShootingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"cardData\" is missing and does not have an android:defaultValue");
        }
        return new SmilingSelfieFragmentArgs(cardData);
    }

}
