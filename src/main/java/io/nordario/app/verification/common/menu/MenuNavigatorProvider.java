/*
 * Resolves an ActivityNavigator from Koin for a menu provider. It uses that provider's own scope
 * when the provider implements KoinScopeComponent, and otherwise the root scope from KoinHolder.
 * The stored parameter supplier is forwarded in both branches.
 */
package io.nordario.app.verification.common.menu;

import io.nordario.app.verification.ActivityNavigator;
import io.nordario.app.verification.application.KoinHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinScopeComponent;
import org.koin.core.scope.Scope;

public final class MenuNavigatorProvider implements Function0<ActivityNavigator> {
   public final NordarioMenuProvider menuProvider;
   /**
    * Parameter supplier passed unchanged to Koin in either branch.
    */
   public final Function0 parameters;

   public MenuNavigatorProvider(NordarioMenuProvider menuProvider, Function0 parameters) {
      this.menuProvider = menuProvider;
      this.parameters = parameters;
   }

   @Override
   public final ActivityNavigator invoke() {
      // Casting through Object lets the instanceof check compile regardless of the provider's
      // static type.
      if ((Object) menuProvider instanceof KoinScopeComponent) {
         return (ActivityNavigator) ((KoinScopeComponent) (Object) menuProvider).getScope().get(Reflection.getOrCreateKotlinClass(ActivityNavigator.class), null, parameters);
      } else {
         // Fallback: only the root scope of the global Koin instance is searched here.
         Scope rootScope = KoinHolder.getKoin().getScopeRegistry().getRootScope();
         return (ActivityNavigator) rootScope.get(Reflection.getOrCreateKotlinClass(ActivityNavigator.class), null, parameters);
      }
   }
}
