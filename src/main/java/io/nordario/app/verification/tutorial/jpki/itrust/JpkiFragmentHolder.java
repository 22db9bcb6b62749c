/*
 * Keeps a TutorialItrustJpkiReadingFragment in a final field and implements VerificationMarker,
 * adding no behaviour of its own.
 */
package io.nordario.app.verification.tutorial.jpki.itrust;

import io.nordario.app.verification.VerificationMarker;

public final class JpkiFragmentHolder implements VerificationMarker {
   public final TutorialItrustJpkiReadingFragment fragment;

   public JpkiFragmentHolder(TutorialItrustJpkiReadingFragment fragment) {
      this.fragment = fragment;
   }
}
