/*
 * Supplies an ActivityNavigator on demand. Each invoke resolves it from the Koin scope of the held
 * TutorialResidenceCardReadingActivity, using no qualifier and the stored parameters function.
 */
package io.nordario.app.verification.tutorial.icchipreading.residencecard;

import io.nordario.app.verification.ActivityNavigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ResidenceCardActivityNavigatorProvider implements Function0<ActivityNavigator> {
   public final TutorialResidenceCardReadingActivity activity;
   public final Function0 parameters;

   public ResidenceCardActivityNavigatorProvider(TutorialResidenceCardReadingActivity activity, Function0 parameters) {
      this.activity = activity;
      this.parameters = parameters;
   }

   @Override
   public final ActivityNavigator invoke() {
      // The lookup runs on every call, so the scope must be reachable when invoke runs. The cast
      // is needed because the scope lookup returns an untyped object.
      return (ActivityNavigator) AndroidKoinScopeExtKt.getKoinScope(activity).get(Reflection.getOrCreateKotlinClass(ActivityNavigator.class), null, parameters);
   }
}
