/*
 * Rebuilds CommonErrorFragmentArgs from a navigation Bundle and accepts only a non-null
 * errorMessage entry, throwing otherwise.
 */
package io.nordario.app.verification.common.error;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public abstract class CommonErrorFragmentArgsParser {
   public static CommonErrorFragmentArgs fromBundle(Bundle bundle) {
      // The presence check runs first, so a missing key and a null value give different messages.
      if (!BundleArgumentChecker.hasArgument(bundle, "bundle", CommonErrorFragmentArgs.class, "errorMessage")) {
         throw new IllegalArgumentException("Required argument \"errorMessage\" is missing and does not have an android:defaultValue");
      }
      // This depends only on the ErrorMessage class, so it passes or fails the same way for every
      // bundle.
      if (!Parcelable.class.isAssignableFrom(ErrorMessage.class) && !Serializable.class.isAssignableFrom(ErrorMessage.class)) {
         throw new UnsupportedOperationException(ErrorMessage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // The raw get is followed by a cast, which throws ClassCastException if the entry has
      // another type.
      ErrorMessage message = (ErrorMessage) bundle.get("errorMessage");
      if (message == null) {
         throw new IllegalArgumentException("Argument \"errorMessage\" is marked as non-null but was passed a null value.");
      }
      return new CommonErrorFragmentArgs(message);
   }
}
