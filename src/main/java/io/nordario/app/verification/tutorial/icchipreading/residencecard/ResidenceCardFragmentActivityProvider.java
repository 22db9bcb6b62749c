/*
 * Returns the host FragmentActivity of the held TutorialResidenceCardReadingFragment, looked up
 * again on each call.
 */
package io.nordario.app.verification.tutorial.icchipreading.residencecard;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;

public final class ResidenceCardFragmentActivityProvider implements Function0<FragmentActivity> {
   public final TutorialResidenceCardReadingFragment fragment;

   public ResidenceCardFragmentActivityProvider(TutorialResidenceCardReadingFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final FragmentActivity invoke() {
      // requireActivity throws IllegalStateException when the fragment is not attached, so call
      // invoke only while it is.
      return fragment.requireActivity();
   }
}
