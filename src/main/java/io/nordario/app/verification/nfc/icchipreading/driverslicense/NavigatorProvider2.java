/*
 * Looks up a Navigator in the fragment's Koin scope each time invoke runs, passing along the
 * stored parameters supplier; typed as Function0 of Navigator.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

// Resolves the Navigator from the fragment's Koin scope.
public final class NavigatorProvider2 implements Function0<Navigator> {
  public final ReadingDriversLicenseInputPinFragment fragment;
  public final Function0 parameters;

  public NavigatorProvider2(ReadingDriversLicenseInputPinFragment fragment, Function0 parameters) {
    this.fragment = fragment;
    this.parameters = parameters;
  }

  @Override
  public final Navigator invoke() {
    // The scope lookup returns Object here, hence the cast; the null qualifier selects the
    // unqualified definition.
    return (Navigator) AndroidKoinScopeExtKt.getKoinScope(fragment)
        .get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
  }
}
