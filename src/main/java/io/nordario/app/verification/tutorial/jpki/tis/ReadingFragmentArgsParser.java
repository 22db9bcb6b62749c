/*
 * Turns a fragment argument Bundle into TutorialTisJpkiReadingFragmentArgs. It requires a
 * shootingData entry, reads it as TisJpkiShootingData, rejects null and wraps the value in a new
 * args object.
 */
package io.nordario.app.verification.tutorial.jpki.tis;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.document.shooting.TisJpkiShootingData;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class ReadingFragmentArgsParser {
    public static TutorialTisJpkiReadingFragmentArgs fromBundle(Bundle bundle) {
        TisJpkiShootingData tisJpkiShootingData;
        // When the checker reports no shootingData entry, parsing stops with
        // IllegalArgumentException before anything is read.
        if (!BundleArgumentChecker.hasArgument(bundle, "bundle", TutorialTisJpkiReadingFragmentArgs.class, "shootingData")) {
            throw new IllegalArgumentException("Required argument \"shootingData\" is missing and does not have an android:defaultValue");
        }
        // The type test is on the class, not on the value, so the same branch is taken on every
        // call.
        if (Parcelable.class.isAssignableFrom(TisJpkiShootingData.class) || Serializable.class.isAssignableFrom(TisJpkiShootingData.class)) {
            tisJpkiShootingData = (TisJpkiShootingData) bundle.get("shootingData");
            // A key that is present but mapped to null is rejected as well, so the returned args
            // always carry a non-null shootingData.
            if (tisJpkiShootingData == null) {
                throw new IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new UnsupportedOperationException(TisJpkiShootingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        return new TutorialTisJpkiReadingFragmentArgs(tisJpkiShootingData);
    }
}
