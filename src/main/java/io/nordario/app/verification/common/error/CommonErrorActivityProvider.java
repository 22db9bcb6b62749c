package io.nordario.app.verification.common.error;

import io.nordario.app.verification.common.menu.NordarioMenuProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.scope.Scope;

/**
 * Lazy lookup of NordarioMenuProvider for an error activity; each invoke queries Koin again.
 */
public final class CommonErrorActivityProvider implements Function0<NordarioMenuProvider> {
   public final CommonErrorActivity activity;
   public final Function0 parameters;

   public CommonErrorActivityProvider(CommonErrorActivity activity, Function0 parameters) {
      this.activity = activity;
      this.parameters = parameters;
   }

   @Override
   public final NordarioMenuProvider invoke() {
      CommonErrorActivity e = this.activity;
      Function0 f = this.parameters;
      // Resolved against the activity's Koin scope, with the parameters forwarded unchanged.
      Scope s = AndroidKoinScopeExtKt.getKoinScope(e);
      return (NordarioMenuProvider) s.get(Reflection.getOrCreateKotlinClass(NordarioMenuProvider.class), null, f);
   }
}
