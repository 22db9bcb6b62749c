/*
 * Supplies a menu provider for an error activity by resolving it from the Koin scope bound to that
 * activity, forwarding the stored parameter supplier on each call.
 */
package io.nordario.app.verification.common.error;

import io.nordario.app.verification.common.menu.NordarioMenuProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

/**
 * Lazy lookup of NordarioMenuProvider for an error activity; each invoke queries Koin again.
 */
public final class CommonErrorActivityProvider implements Function0<NordarioMenuProvider> {
   /**
    * Activity whose Koin scope is looked up on every invoke.
    */
   public final CommonErrorActivity activity;
   /**
    * Parameter supplier passed unchanged to Koin's get.
    */
   public final Function0 parameters;

   public CommonErrorActivityProvider(CommonErrorActivity activity, Function0 parameters) {
      this.activity = activity;
      this.parameters = parameters;
   }

   @Override
   public final NordarioMenuProvider invoke() {
      // The cast is needed because the untyped get returns Object, and Koin throws if no
      // definition for the type is found.
      return (NordarioMenuProvider) AndroidKoinScopeExtKt.getKoinScope(this.activity).get(Reflection.getOrCreateKotlinClass(NordarioMenuProvider.class), null, this.parameters);
   }
}
