/*
 * Resolves a VerificationObserver from the My Number confirm fragment's Koin scope on each invoke.
 * It uses no qualifier and passes the stored parameter supplier through to Koin's get.
 */
package io.nordario.app.verification.shooting.normal.mynumber;

import io.nordario.app.verification.VerificationObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ConfirmStateProvider implements Function0<VerificationObserver> {
    public final ShootingNormalCameraMyNumberConfirmFragment fragment;
    /**
     * Parameter supplier given to Koin unchanged.
     */
    public final Function0 parameters;

    public ConfirmStateProvider(ShootingNormalCameraMyNumberConfirmFragment fragment, Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final VerificationObserver invoke() {
        return (VerificationObserver) AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(VerificationObserver.class), null, this.parameters);
    }
}
