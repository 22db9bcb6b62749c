/*
 * Resolves the SDKEventManager for the error fragment from Koin. It uses the fragment's own scope
 * when the fragment implements KoinScopeComponent and the KoinHolder root scope otherwise, and
 * passes no parameters in either case.
 */
package io.nordario.app.verification.common.error;

import io.nordario.app.verification.application.KoinHolder;
import io.nordario.sdk.SDKEventManager;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;

import org.koin.core.component.KoinScopeComponent;
import org.koin.core.scope.Scope;

public final class CommonErrorFragmentSdkProvider implements Function0<SDKEventManager> {
   public final CommonErrorFragment fragment;

   public CommonErrorFragmentSdkProvider(CommonErrorFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final SDKEventManager invoke() {
      // Casting through Object lets this check compile whatever the fragment's static type is.
      if ((Object) fragment instanceof KoinScopeComponent) {
         return ((KoinScopeComponent) (Object) fragment).getScope().get(Reflection.getOrCreateKotlinClass(SDKEventManager.class), null, null);
      } else {
         // Same root-scope fallback as the navigator provider.
         Scope rootScope = KoinHolder.getKoin().getScopeRegistry().getRootScope();
         return (SDKEventManager) rootScope.get(Reflection.getOrCreateKotlinClass(SDKEventManager.class), null, null);
      }
   }
}
