/*
 * Returns the host FragmentActivity of the held TutorialItrustJpkiReadingFragment, looked up again
 * on each call.
 */
package io.nordario.app.verification.tutorial.jpki.itrust;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;

public final class JpkiFragmentActivityProvider implements Function0<FragmentActivity> {
   public final TutorialItrustJpkiReadingFragment fragment;

   public JpkiFragmentActivityProvider(TutorialItrustJpkiReadingFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final FragmentActivity invoke() {
      // requireActivity throws IllegalStateException when the fragment is not attached, so call
      // invoke only while it is.
      return fragment.requireActivity();
   }
}
