/*
 * Reads the required verificationParams entry from a Bundle and wraps it in
 * SDKProcessFlowFragmentArgs2, throwing rather than returning when the entry cannot be used.
 */
package io.nordario.sdk.view.navigator;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.VerificationParams;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class SDKProcessFlowFragmentArgs {
    public static SDKProcessFlowFragmentArgs2 fromBundle(Bundle bundle) {
        // Throws IllegalArgumentException whenever the checker reports the key absent.
        if (!BundleArgumentChecker.hasArgument(bundle, "bundle", SDKProcessFlowFragmentArgs2.class, "verificationParams")) {
            throw new IllegalArgumentException("Required argument \"verificationParams\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(VerificationParams.class) || Serializable.class.isAssignableFrom(VerificationParams.class)) {
            return new SDKProcessFlowFragmentArgs2((VerificationParams) bundle.get("verificationParams"));
        } else {
            throw new UnsupportedOperationException(VerificationParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }
}
