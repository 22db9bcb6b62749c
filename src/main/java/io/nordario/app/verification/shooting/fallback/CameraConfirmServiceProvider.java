/*
 * Resolves a VerificationObserver from the Koin scope of the camera confirm fragment each time it
 * is invoked, with no qualifier and the stored parameters function. The fragment must have a Koin
 * scope available when invoke() runs, and the instance returned depends on the Koin declaration.
 */
package io.nordario.app.verification.shooting.fallback;

import io.nordario.app.verification.VerificationObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class CameraConfirmServiceProvider implements Function0<VerificationObserver> {
    public final ShootingFallBackCameraConfirmFragment fragment;
    public final Function0 parameters;

    public CameraConfirmServiceProvider(ShootingFallBackCameraConfirmFragment fragment, Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final VerificationObserver invoke() {
        return (VerificationObserver) AndroidKoinScopeExtKt.getKoinScope(fragment).get(
                Reflection.getOrCreateKotlinClass(VerificationObserver.class),
                null,
                parameters);
    }
}
