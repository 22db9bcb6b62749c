/*
 * Resolves a VerificationObserver from the Koin scope tied to the selfie fragment. The stored
 * parameters function is forwarded for the definition to consume.
 */
package io.nordario.app.verification.shooting.normal.selfie;

import io.nordario.app.verification.VerificationObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class SelfieServiceProvider implements Function0 {
    public final ShootingNormalCameraSelfieFragment fragment;
    public final Function0 parameters;

    public SelfieServiceProvider(final ShootingNormalCameraSelfieFragment fragment, final Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // The lookup is repeated on each invoke with no qualifier, and it returns an untyped
        // Object that callers must cast.
        return AndroidKoinScopeExtKt.getKoinScope(fragment).get(Reflection.getOrCreateKotlinClass(VerificationObserver.class), null, parameters);
    }
}
