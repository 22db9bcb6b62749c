/*
 * A Kotlin no-argument function that fetches the TisJpkiClient from the Koin scope of the
 * signer-PIN fragment.
 */
package io.nordario.app.verification.nfc.jpki.tis;

import io.nordario.app.component.nfc.TisJpkiClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class PinClientProvider implements Function0<TisJpkiClient> {
   public final TisJpkiReadingInputSignerPinFragment fragment;

   public PinClientProvider(TisJpkiReadingInputSignerPinFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final TisJpkiClient invoke() {
      // Unlike the navigator and observer providers, this lookup passes neither a qualifier nor
      // parameters, so it relies on a definition that needs no arguments.
      return (TisJpkiClient) AndroidKoinScopeExtKt.getKoinScope(fragment).get(Reflection.getOrCreateKotlinClass(TisJpkiClient.class), null, null);
   }
}
