/*
 * Function0 that fetches a VerificationObserver from the fragment's Koin scope on each invoke,
 * handing the stored parameters supplier to the definition.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense;

import io.nordario.app.verification.VerificationObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

// Resolves the VerificationObserver from the fragment's Koin scope.
public final class PinVerifierProvider implements Function0<VerificationObserver> {
  public final ReadingDriversLicenseInputPinFragment fragment;
  /**
   * Passed straight to Koin, where it feeds the VerificationObserver definition's parameters.
   */
  public final Function0 parameters;

  public PinVerifierProvider(ReadingDriversLicenseInputPinFragment fragment, Function0 parameters) {
    this.fragment = fragment;
    this.parameters = parameters;
  }

  @Override
  public final VerificationObserver invoke() {
    // The cast is needed because the lookup returns Object; the null qualifier means the
    // unqualified definition.
    return (VerificationObserver) AndroidKoinScopeExtKt.getKoinScope(fragment)
        .get(Reflection.getOrCreateKotlinClass(VerificationObserver.class), null, parameters);
  }
}
