/*
 * Supplies a Navigator on demand from the Koin scope bound to the given help dialog fragment, and
 * passes the stored parameters supplier through to Koin unchanged.
 */
package io.nordario.app.verification.shooting.fallback.help;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class FallbackHelpNavigatorProvider implements Function0 {
    public final ShootingFallbackHelpDialogFragment fragment;
    public final Function0 parameters;

    public FallbackHelpNavigatorProvider(ShootingFallbackHelpDialogFragment shootingFallbackHelpDialogFragment, Function0 parameters) {
        this.fragment = shootingFallbackHelpDialogFragment;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // Each call runs a new scope lookup with a null qualifier. The result goes back as a plain
        // Object because this class implements the raw Function0.
        return AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(Navigator.class), null, this.parameters);
    }
}
