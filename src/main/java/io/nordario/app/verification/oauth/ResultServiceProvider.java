/*
 * A Kotlin no-argument function that resolves a VerificationObserver from the Koin scope of the
 * OAuth result fragment. It passes the stored parameters function to that lookup.
 */
package io.nordario.app.verification.oauth;

import io.nordario.app.verification.VerificationObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ResultServiceProvider implements Function0<VerificationObserver> {
   public final OAuthResultFragment fragment;
   public final Function0 parameters;

   public ResultServiceProvider(OAuthResultFragment fragment, Function0 parameters) {
      super();
      this.fragment = fragment;
      this.parameters = parameters;
   }

   @Override
   public final VerificationObserver invoke() {
      // A fresh scope lookup runs on each call, with a null qualifier and the caller's parameters
      // handed to the observer's definition.
      return (VerificationObserver) AndroidKoinScopeExtKt.getKoinScope(fragment).get(Reflection.getOrCreateKotlinClass(VerificationObserver.class), null, parameters);
   }
}
