package io.nordario.app.verification.tutorial.jpki.itrust;

import io.nordario.app.verification.common.menu.NordarioMenuProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

/**
 * Deferred lookup of the unqualified NordarioMenuProvider in the activity's Koin scope with the
 * caller's parameters; each invoke repeats the lookup.
 */
public final class JpkiMainMenuProvider implements Function0<NordarioMenuProvider> {
   public final TutorialItrustJpkiReadingActivity activity;
   public final Function0 parameters;

   public JpkiMainMenuProvider(TutorialItrustJpkiReadingActivity activity, Function0 parameters) {
      this.activity = activity;
      this.parameters = parameters;
   }

   @Override
   public final NordarioMenuProvider invoke() {
      return (NordarioMenuProvider) AndroidKoinScopeExtKt.getKoinScope(activity).get(Reflection.getOrCreateKotlinClass(NordarioMenuProvider.class), null, parameters);
   }
}
