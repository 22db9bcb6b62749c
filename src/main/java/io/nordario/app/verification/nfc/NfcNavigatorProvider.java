/*
 * Function0 that, on each invoke, asks the fragment's Koin scope for a Navigator and forwards its
 * stored parameters supplier to the definition.
 */
package io.nordario.app.verification.nfc;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

// Resolves the Navigator from the fragment's Koin scope.
public final class NfcNavigatorProvider implements Function0 {
  public final ReadingNfcFragment fragment;
  public final Function0 parameters;

  public NfcNavigatorProvider(ReadingNfcFragment fragment, Function0 parameters) {
    this.fragment = fragment;
    this.parameters = parameters;
  }

  @Override
  public final Object invoke() {
    // The null qualifier selects the unqualified Navigator definition; the result is returned as
    // Object, so callers cast it.
    return AndroidKoinScopeExtKt.getKoinScope(fragment)
        .get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
  }
}
