package io.nordario.app.verification.shooting.fallback.mynumber;

import io.nordario.app.verification.common.menu.NordarioMenuProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

/**
 * Resolves NordarioMenuProvider from the activity's Koin scope with no qualifier. The
 * parameters supplier goes to Koin unchanged, and every invoke runs a new lookup.
 */
public final class MyNumberFallbackMenuProvider implements Function0<NordarioMenuProvider> {
    public final MyNumberCameraConfirmFallbackActivity activity;
    public final Function0 parameters;

    public MyNumberFallbackMenuProvider(MyNumberCameraConfirmFallbackActivity myNumberCameraConfirmFallbackActivity, Function0 parameters) {
        this.activity = myNumberCameraConfirmFallbackActivity;
        this.parameters = parameters;
    }

    @Override
    public final NordarioMenuProvider invoke() {
        return (NordarioMenuProvider) AndroidKoinScopeExtKt.getKoinScope(this.activity).get(Reflection.getOrCreateKotlinClass(NordarioMenuProvider.class), null, this.parameters);
    }
}
