package io.nordario.app.verification.tutorial.icchipreading.individualcard;

import io.nordario.app.verification.common.menu.NordarioMenuProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

/**
 * Deferred lookup of the unqualified NordarioMenuProvider in the activity's Koin scope, forwarding the
 * caller's parameters; each invoke repeats the lookup rather than caching.
 */
public final class IndividualCardMainMenuProvider implements Function0<NordarioMenuProvider> {
   public final TutorialIndividualCardReadingActivity activity;
   public final Function0 parameters;

   public IndividualCardMainMenuProvider(TutorialIndividualCardReadingActivity activity, Function0 parameters) {
      this.activity = activity;
      this.parameters = parameters;
   }

   @Override
   public final NordarioMenuProvider invoke() {
      return (NordarioMenuProvider) AndroidKoinScopeExtKt.getKoinScope(activity).get(Reflection.getOrCreateKotlinClass(NordarioMenuProvider.class), null, parameters);
   }
}
