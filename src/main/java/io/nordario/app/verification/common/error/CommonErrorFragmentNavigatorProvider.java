/*
 * Resolves a Navigator for the error fragment from Koin, forwarding the stored parameters. When
 * the fragment has its own scope, that scope is used; otherwise the app-wide root scope is used.
 */
package io.nordario.app.verification.common.error;

import io.nordario.app.verification.Navigator;
import io.nordario.app.verification.application.KoinHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinScopeComponent;
import org.koin.core.scope.Scope;

public final class CommonErrorFragmentNavigatorProvider implements Function0<Navigator> {
   public final CommonErrorFragment fragment;
   public final Function0 parameters;

   public CommonErrorFragmentNavigatorProvider(CommonErrorFragment fragment, Function0 parameters) {
      this.fragment = fragment;
      this.parameters = parameters;
   }

   @Override
   public final Navigator invoke() {
      // Casting through Object lets the instanceof check compile whatever the fragment's static
      // type is.
      if ((Object) fragment instanceof KoinScopeComponent) {
         return (Navigator) ((KoinScopeComponent) (Object) fragment).getScope().get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
      } else {
         // Fallback branch: the root scope of the Koin instance returned by KoinHolder.getKoin()
         // is used, with the same parameters as the scoped branch.
         Scope rootScope = KoinHolder.getKoin().getScopeRegistry().getRootScope();
         return (Navigator) rootScope.get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
      }
   }
}
