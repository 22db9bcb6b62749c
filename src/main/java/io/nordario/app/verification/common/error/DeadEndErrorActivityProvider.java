/*
 * Fetches the SDKEventManager from the Koin scope tied to the dead-end error activity, with no
 * parameters and no root-scope fallback.
 */
package io.nordario.app.verification.common.error;

import io.nordario.sdk.SDKEventManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.scope.Scope;

public final class DeadEndErrorActivityProvider implements Function0<SDKEventManager> {
   public final DeadEndErrorActivity activity;

   public DeadEndErrorActivityProvider(DeadEndErrorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final SDKEventManager invoke() {
      // The scope is looked up again on each invoke rather than cached in a field.
      Scope scope = AndroidKoinScopeExtKt.getKoinScope(this.activity);
      return (SDKEventManager) scope.get(Reflection.getOrCreateKotlinClass(SDKEventManager.class), null, null);
   }
}
