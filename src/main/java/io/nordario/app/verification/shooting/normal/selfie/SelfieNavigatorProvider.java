/*
 * Resolves a Navigator from the Koin scope tied to the selfie fragment. The stored parameters
 * function is passed along, so the definition can receive injection parameters.
 */
package io.nordario.app.verification.shooting.normal.selfie;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class SelfieNavigatorProvider implements Function0 {
    public final ShootingNormalCameraSelfieFragment fragment;
    public final Function0 parameters;

    public SelfieNavigatorProvider(final ShootingNormalCameraSelfieFragment fragment, final Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // The null qualifier selects the unqualified Navigator definition, and the lookup is
        // repeated on each invoke.
        return AndroidKoinScopeExtKt.getKoinScope(fragment).get(Reflection.getOrCreateKotlinClass(Navigator.class), null, parameters);
    }
}
