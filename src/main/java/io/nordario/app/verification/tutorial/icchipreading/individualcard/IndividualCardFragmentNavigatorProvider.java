/*
 * Supplies a Navigator on demand. Each invoke resolves it from the Koin scope of the held
 * TutorialIndividualCardReadingFragment, with no qualifier and the stored parameters function.
 */
package io.nordario.app.verification.tutorial.icchipreading.individualcard;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class IndividualCardFragmentNavigatorProvider implements Function0<Navigator> {
   public final TutorialIndividualCardReadingFragment fragment;
   public final Function0 parameters;

   public IndividualCardFragmentNavigatorProvider(TutorialIndividualCardReadingFragment fragment, Function0 parameters) {
      this.fragment = fragment;
      this.parameters = parameters;
   }

   @Override
   public final Navigator invoke() {
      // The scope comes from the fragment, not its activity, so definitions bound to the
      // fragment's scope apply here.
      return (Navigator) AndroidKoinScopeExtKt.getKoinScope(fragment).get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
   }
}
