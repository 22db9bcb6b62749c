/*
 * Returns the host FragmentActivity of the held TutorialIndividualCardReadingFragment, looked up
 * again on each call.
 */
package io.nordario.app.verification.tutorial.icchipreading.individualcard;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;

public final class IndividualCardFragmentActivityProvider implements Function0<FragmentActivity> {
   public final TutorialIndividualCardReadingFragment fragment;

   public IndividualCardFragmentActivityProvider(TutorialIndividualCardReadingFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final FragmentActivity invoke() {
      // requireActivity throws IllegalStateException when the fragment is not attached, so call
      // invoke only while it is.
      return fragment.requireActivity();
   }
}
