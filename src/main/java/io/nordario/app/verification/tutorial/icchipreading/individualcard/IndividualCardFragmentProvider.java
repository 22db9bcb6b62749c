/*
 * Wraps an already built TutorialIndividualCardReadingFragment as a Function0 that returns that
 * same instance on every call, creating or looking up nothing.
 */
package io.nordario.app.verification.tutorial.icchipreading.individualcard;

import kotlin.jvm.functions.Function0;

public final class IndividualCardFragmentProvider implements Function0<TutorialIndividualCardReadingFragment> {
   public final TutorialIndividualCardReadingFragment fragment;

   public IndividualCardFragmentProvider(TutorialIndividualCardReadingFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final TutorialIndividualCardReadingFragment invoke() {
      return fragment;
   }
}
