package io.nordario.app.verification.shooting.normal.mynumber;

import io.nordario.app.verification.VerificationObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.scope.Scope;

/**
 * Resolves the VerificationObserver from the confirm fragment's Koin scope on each call.
 * Parameters are forwarded and the default, unqualified binding is used.
 */
public final class ConfirmStateProvider implements Function0<VerificationObserver> {
    public final ShootingNormalCameraMyNumberConfirmFragment fragment;
    public final Function0 parameters;

    public ConfirmStateProvider(ShootingNormalCameraMyNumberConfirmFragment $receiver,
                                Function0 function0) {
        this.fragment = $receiver;
        this.parameters = function0;
    }

    @Override
    public final VerificationObserver invoke() {
        Scope koinScope = AndroidKoinScopeExtKt.getKoinScope(this.fragment);
        KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(VerificationObserver.class);
        Scope scope = koinScope;
        Object obj = scope.get(orCreateKotlinClass, null, this.parameters);
        return (VerificationObserver) obj;
    }
}
