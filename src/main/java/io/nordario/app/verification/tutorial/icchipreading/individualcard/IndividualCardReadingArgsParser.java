/*
 * Turns a Bundle into TutorialIndividualCardReadingFragmentArgs. It checks, in order, that the
 * "shootingData" key is present, that the shooting data type can travel in a Bundle, and that the
 * stored value is non-null. Only then does it wrap the value; any failed check throws instead of
 * returning.
 */
package io.nordario.app.verification.tutorial.icchipreading.individualcard;

import android.os.Bundle;
import android.os.Parcelable;

import io.nordario.app.domain.model.document.shooting.IndividualCardIcChipReadingShootingData;
import io.nordario.app.verification.common.error.BundleArgumentChecker;

import java.io.Serializable;

public abstract class IndividualCardReadingArgsParser {
   public static TutorialIndividualCardReadingFragmentArgs fromBundle(Bundle bundle) {
      // Presence is checked before reading, so a missing key gives a clear
      // IllegalArgumentException rather than a null read.
      if (!BundleArgumentChecker.hasArgument(bundle, "bundle", TutorialIndividualCardReadingFragmentArgs.class, "shootingData")) {
         throw new IllegalArgumentException("Required argument \"shootingData\" is missing and does not have an android:defaultValue");
      } else if (!Parcelable.class.isAssignableFrom(IndividualCardIcChipReadingShootingData.class) && !Serializable.class.isAssignableFrom(IndividualCardIcChipReadingShootingData.class)) {
         // The tested class is fixed, so this branch gives the same result on every call.
         String className = IndividualCardIcChipReadingShootingData.class.getName();
         throw new UnsupportedOperationException(className + " must implement Parcelable or Serializable or must be an Enum.");
      } else {
         // bundle.get returns Object, so a value of another type stored under this key fails here
         // with ClassCastException.
         IndividualCardIcChipReadingShootingData shootingData = (IndividualCardIcChipReadingShootingData)bundle.get("shootingData");
         TutorialIndividualCardReadingFragmentArgs args;
         // Covers a key that is present but holds null, which the presence check above does not
         // reject.
         if (shootingData == null) {
            throw new IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.");
         } else {
            args = new TutorialIndividualCardReadingFragmentArgs(shootingData);
            return args;
         }
      }
   }
}
