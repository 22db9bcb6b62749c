/*
 * Turns the navigation argument Bundle for the signing-text confirm screen into a
 * TisJpkiSigningTextConfirmFragmentArgs holding one required TisJpkiShootingData. The Bundle must
 * contain "shootingData" with a non-null value, or an IllegalArgumentException is thrown.
 */
package io.nordario.app.verification.nfc.jpki.tis;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.document.shooting.TisJpkiShootingData;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class ConfirmArgsFactory {
   public static TisJpkiSigningTextConfirmFragmentArgs fromBundle(Bundle bundle) {
      // If BundleArgumentChecker reports no "shootingData" argument, the method fails at once and
      // nothing is read from the Bundle.
      if (!BundleArgumentChecker.hasArgument(bundle, "bundle", TisJpkiSigningTextConfirmFragmentArgs.class, "shootingData")) {
         throw new IllegalArgumentException("Required argument \"shootingData\" is missing and does not have an android:defaultValue");
      } else {
         TisJpkiShootingData result;
         readData: {
            // This test uses only class constants, so it has the same outcome on every call; if
            // the type implemented neither interface, every call would reach the
            // UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(TisJpkiShootingData.class) || Serializable.class.isAssignableFrom(TisJpkiShootingData.class)) {
               result = (TisJpkiShootingData)bundle.get("shootingData");
               // A key that is present but holds null is rejected too, so the returned args never
               // wrap a null.
               if (result == null) {
                  throw new IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.");
               }
               // Leaving the labelled block here skips the throw below, which only runs when the
               // type check fails.
               break readData;
            }

            throw new UnsupportedOperationException(TisJpkiShootingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         }

         return new TisJpkiSigningTextConfirmFragmentArgs(result);
      }
   }
}
