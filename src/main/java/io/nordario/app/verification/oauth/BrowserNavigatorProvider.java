/*
 * A Kotlin no-argument function that resolves a Navigator from the Koin scope of the OAuth browser
 * fragment, passing the caller's parameters through.
 */
package io.nordario.app.verification.oauth;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class BrowserNavigatorProvider implements Function0 {
   public final OAuthBrowserMainFragment fragment;
   public final Function0 parameters;

   public BrowserNavigatorProvider(OAuthBrowserMainFragment fragment, Function0 parameters) {
      super();
      this.fragment = fragment;
      this.parameters = parameters;
   }

   @Override
   public final Object invoke() {
      // The result is returned as plain Object with no cast, so a type mismatch would only surface
      // where the caller casts it.
      return AndroidKoinScopeExtKt.getKoinScope(fragment).get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
   }
}
