/*
 * Supplies an ItrustEkycClient on demand. Each invoke resolves it from the Koin scope of the held
 * TutorialResidenceCardReadingActivity, with no qualifier and the stored parameters function.
 */
package io.nordario.app.verification.tutorial.icchipreading.residencecard;

import io.nordario.app.component.nfc.itrust.ItrustEkycClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ResidenceCardEkycClientProvider implements Function0<ItrustEkycClient> {
   public final TutorialResidenceCardReadingActivity activity;
   public final Function0 parameters;

   public ResidenceCardEkycClientProvider(TutorialResidenceCardReadingActivity activity, Function0 parameters) {
      this.activity = activity;
      this.parameters = parameters;
   }

   @Override
   public final ItrustEkycClient invoke() {
      // Nothing is cached, so each call repeats the lookup. The cast is needed because the scope
      // lookup returns an untyped object.
      return (ItrustEkycClient) AndroidKoinScopeExtKt.getKoinScope(activity).get(Reflection.getOrCreateKotlinClass(ItrustEkycClient.class), null, parameters);
   }
}
