/*
 * A Kotlin no-argument function that returns the signer-PIN fragment it captured.
 */
package io.nordario.app.verification.nfc.jpki.tis;

import kotlin.jvm.functions.Function0;

public final class PinFragmentProvider implements Function0 {
   public final TisJpkiReadingInputSignerPinFragment fragment;

   public PinFragmentProvider(TisJpkiReadingInputSignerPinFragment fragment) {
      super();
      this.fragment = fragment;
   }

   /**
    * Always the same fragment reference, exposed as Object.
    */
   @Override
   public final Object invoke() {
      return this.fragment;
   }
}
