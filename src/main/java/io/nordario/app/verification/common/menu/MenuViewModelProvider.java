/*
 * Resolves the menu view model from Koin. It uses the menu provider's own scope when the provider
 * implements KoinScopeComponent, and the KoinHolder root scope otherwise; no parameters are passed
 * in either case.
 */
package io.nordario.app.verification.common.menu;

import io.nordario.app.verification.application.KoinHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinScopeComponent;
import org.koin.core.scope.Scope;

public final class MenuViewModelProvider implements Function0<NordarioMenuProviderViewModel> {
   public final NordarioMenuProvider menuProvider;

   public MenuViewModelProvider(NordarioMenuProvider menuProvider) {
      this.menuProvider = menuProvider;
   }

   @Override
   public final NordarioMenuProviderViewModel invoke() {
      // Casting through Object lets this check compile whatever the provider's static type is.
      if ((Object) menuProvider instanceof KoinScopeComponent) {
         return ((KoinScopeComponent) (Object) menuProvider).getScope().get(Reflection.getOrCreateKotlinClass(NordarioMenuProviderViewModel.class), null, null);
      } else {
         // Fallback: the global root scope from KoinHolder.getKoin() is used.
         Scope rootScope = KoinHolder.getKoin().getScopeRegistry().getRootScope();
         return (NordarioMenuProviderViewModel) rootScope.get(Reflection.getOrCreateKotlinClass(NordarioMenuProviderViewModel.class), null, null);
      }
   }
}
