/*
 * A Kotlin no-argument function that resolves a Navigator from the Koin scope of the signing-text
 * confirm fragment. It forwards the caller's parameters function to that lookup.
 */
package io.nordario.app.verification.nfc.jpki.tis;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ConfirmNavigatorProvider implements Function0<Navigator> {
   public final TisJpkiSigningTextConfirmFragment fragment;
   public final Function0 parameters;

   public ConfirmNavigatorProvider(TisJpkiSigningTextConfirmFragment fragment, Function0 parameters) {
      super();
      this.fragment = fragment;
      this.parameters = parameters;
   }

   @Override
   public final Navigator invoke() {
      // Each invoke does a new scope lookup with no qualifier, passing the stored parameters
      // function to the definition; whether a fresh Navigator comes back depends on how Koin
      // declares it.
      return (Navigator) AndroidKoinScopeExtKt.getKoinScope(fragment).get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
   }
}
