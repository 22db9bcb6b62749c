/*
 * Resolves a VerificationObserver from the Koin scope tied to the smiling-selfie fragment. The
 * stored parameters function is handed to the definition, and the result is typed so callers need
 * no cast.
 */
package io.nordario.app.verification.shooting.normal.selfie.smiling;

import io.nordario.app.verification.VerificationObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class SmilingServiceProvider implements Function0<VerificationObserver> {
    public final ShootingNormalCameraSelfieSmilingFragment fragment;
    public final Function0 parameters;

    public SmilingServiceProvider(final ShootingNormalCameraSelfieSmilingFragment fragment, final Function0 parameters) {
        this.fragment = fragment;
        this.parameters = parameters;
    }

    @Override
    public final VerificationObserver invoke() {
        // The null qualifier selects the unqualified definition, and a fresh lookup happens on
        // every invoke. A resolved object of another type makes this cast throw
        // ClassCastException.
        return (VerificationObserver) AndroidKoinScopeExtKt.getKoinScope(fragment).get(Reflection.getOrCreateKotlinClass(VerificationObserver.class), null, parameters);
    }
}
