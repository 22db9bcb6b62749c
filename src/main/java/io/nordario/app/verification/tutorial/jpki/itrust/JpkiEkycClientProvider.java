/*
 * Supplies an ItrustEkycClient on demand. Each invoke resolves it from the Koin scope of the held
 * TutorialItrustJpkiReadingActivity, with no qualifier and the stored parameters function.
 */
package io.nordario.app.verification.tutorial.jpki.itrust;

import io.nordario.app.component.nfc.itrust.ItrustEkycClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class JpkiEkycClientProvider implements Function0<ItrustEkycClient> {
   public final TutorialItrustJpkiReadingActivity activity;
   public final Function0 parameters;

   public JpkiEkycClientProvider(TutorialItrustJpkiReadingActivity activity, Function0 parameters) {
      this.activity = activity;
      this.parameters = parameters;
   }

   @Override
   public final ItrustEkycClient invoke() {
      // Nothing is cached, so each call repeats the lookup. The cast is needed because the lookup
      // returns an untyped object.
      return (ItrustEkycClient) AndroidKoinScopeExtKt.getKoinScope(activity).get(Reflection.getOrCreateKotlinClass(ItrustEkycClient.class), null, parameters);
   }
}
