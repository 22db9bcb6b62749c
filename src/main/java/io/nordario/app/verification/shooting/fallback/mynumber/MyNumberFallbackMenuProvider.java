package io.nordario.app.verification.shooting.fallback.mynumber;

import io.nordario.app.verification.common.menu.VerificationMenuProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

/**
 * Resolves VerificationMenuProvider from the activity's Koin scope with no qualifier. The
 * parameters supplier goes to Koin unchanged, and every invoke runs a new lookup.
 */
public final class MyNumberFallbackMenuProvider implements Function0 {
    public final MyNumberCameraConfirmFallbackActivity activity;
    public final Function0 parameters;

    public MyNumberFallbackMenuProvider(MyNumberCameraConfirmFallbackActivity myNumberCameraConfirmFallbackActivity, Function0 function0) {
        this.activity = myNumberCameraConfirmFallbackActivity;
        this.parameters = function0;
    }

    @Override
    public final Object invoke() {
        return AndroidKoinScopeExtKt.getKoinScope(this.activity).get(Reflection.getOrCreateKotlinClass(VerificationMenuProvider.class), null, this.parameters);
    }
}
