package io.nordario.app.verification.shooting.normal.mynumber;

import io.nordario.app.verification.common.menu.VerificationMenuProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

/**
 * Resolves the VerificationMenuProvider from the activity's Koin scope on each call. Parameters
 * are forwarded and no qualifier is used.
 */
public final class MyNumberMenuProvider implements Function0 {
    public final ShootingNormalCameraMyNumberActivity activity;
    public final Function0 parameters;

    public MyNumberMenuProvider(ShootingNormalCameraMyNumberActivity $receiver,
                                 Function0 function0) {
        activity = $receiver;
        parameters = function0;
    }

    @Override
    public final Object invoke() {
        return AndroidKoinScopeExtKt.getKoinScope(activity)
                .get(
                        Reflection.getOrCreateKotlinClass(VerificationMenuProvider.class),
                        null,
                        parameters
                );
    }
}
