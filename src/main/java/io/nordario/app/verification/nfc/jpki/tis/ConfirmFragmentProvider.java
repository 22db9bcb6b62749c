/*
 * A Kotlin no-argument function that hands back the signing-text confirm fragment it was built
 * with.
 */
package io.nordario.app.verification.nfc.jpki.tis;

import kotlin.jvm.functions.Function0;

public final class ConfirmFragmentProvider implements Function0 {
   public final TisJpkiSigningTextConfirmFragment fragment;

   public ConfirmFragmentProvider(TisJpkiSigningTextConfirmFragment fragment) {
      super();
      this.fragment = fragment;
   }

   /**
    * Each call returns the same stored instance, typed only as Object.
    */
   @Override
   public final Object invoke() {
      return this.fragment;
   }
}
