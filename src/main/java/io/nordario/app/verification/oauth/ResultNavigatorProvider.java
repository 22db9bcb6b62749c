/*
 * A Kotlin no-argument function that resolves a Navigator from the Koin scope of the OAuth result
 * fragment. It forwards the caller's parameters function.
 */
package io.nordario.app.verification.oauth;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ResultNavigatorProvider implements Function0<Navigator> {
   public final OAuthResultFragment fragment;
   public final Function0 parameters;

   public ResultNavigatorProvider(OAuthResultFragment fragment, Function0 parameters) {
      super();
      this.fragment = fragment;
      this.parameters = parameters;
   }

   @Override
   public final Navigator invoke() {
      // Each invoke does a new lookup with no qualifier. The Koin definition decides whether the
      // same Navigator instance is reused.
      return (Navigator) AndroidKoinScopeExtKt.getKoinScope(fragment).get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
   }
}
