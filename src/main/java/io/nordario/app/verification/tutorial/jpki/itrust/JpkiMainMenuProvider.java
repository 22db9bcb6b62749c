package io.nordario.app.verification.tutorial.jpki.itrust;

import io.nordario.app.verification.common.menu.AppMenuProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

/**
 * Deferred lookup of the unqualified AppMenuProvider in the activity's Koin scope with the
 * caller's parameters; each invoke repeats the lookup.
 */
public final class JpkiMainMenuProvider implements Function0 {
   public final TutorialItrustJpkiReadingActivity activity;
   public final Function0 parameters;

   public JpkiMainMenuProvider(TutorialItrustJpkiReadingActivity activity, Function0 parameters) {
      this.activity = activity;
      this.parameters = parameters;
   }

   @Override
   public final Object invoke() {
      TutorialItrustJpkiReadingActivity activity = this.activity;
      Function0 parameters = this.parameters;
      return AndroidKoinScopeExtKt.getKoinScope(activity).get(Reflection.getOrCreateKotlinClass(AppMenuProvider.class), null, parameters);
   }
}
