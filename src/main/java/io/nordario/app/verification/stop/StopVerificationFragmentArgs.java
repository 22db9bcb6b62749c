/*
 * Rebuilds stop-verification arguments from a Bundle. It requires a non-null stopVerificationData
 * entry and wraps it in StopVerificationFragmentArgs2.
 */
package io.nordario.app.verification.stop;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class StopVerificationFragmentArgs {
    @NonNull
    @MainThread
    public static StopVerificationFragmentArgs2 fromBundle(@NonNull Bundle bundle) {
        // A missing entry fails here before anything is read from the bundle.
        if (!BundleArgumentChecker.hasArgument(bundle, "bundle", StopVerificationFragmentArgs2.class, "stopVerificationData")) {
            throw new IllegalArgumentException("Required argument \"stopVerificationData\" is missing and does not have an android:defaultValue");
        }
        // Bundles carry only Parcelable or Serializable objects, so any other data type is
        // rejected as unsupported.
        if (!Parcelable.class.isAssignableFrom(StopVerificationData.class) && !Serializable.class.isAssignableFrom(StopVerificationData.class)) {
            throw new UnsupportedOperationException(StopVerificationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // A stored value of another type makes this cast throw ClassCastException.
        StopVerificationData stopVerificationData = (StopVerificationData) bundle.get("stopVerificationData");
        // A key that is present but holds null passes the checks above and ends in the
        // IllegalArgumentException below.
        if (stopVerificationData != null) {
            return new StopVerificationFragmentArgs2(stopVerificationData);
        }
        throw new IllegalArgumentException("Argument \"stopVerificationData\" is marked as non-null but was passed a null value.");
    }
}
