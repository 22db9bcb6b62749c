/*
 * A Kotlin no-argument function that resolves a VerificationObserver from the Koin scope of the
 * signer-PIN fragment. It forwards the caller's parameters function to that lookup.
 */
package io.nordario.app.verification.nfc.jpki.tis;

import io.nordario.app.verification.VerificationObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class PinServiceProvider implements Function0<VerificationObserver> {
   public final TisJpkiReadingInputSignerPinFragment fragment;
   public final Function0 parameters;

   public PinServiceProvider(TisJpkiReadingInputSignerPinFragment fragment, Function0 parameters) {
      super();
      this.fragment = fragment;
      this.parameters = parameters;
   }

   @Override
   public final VerificationObserver invoke() {
      // Each call performs a fresh scope lookup with no qualifier. The stored parameters function
      // supplies whatever the observer's definition needs.
      return (VerificationObserver) AndroidKoinScopeExtKt.getKoinScope(fragment).get(Reflection.getOrCreateKotlinClass(VerificationObserver.class), null, parameters);
   }
}
