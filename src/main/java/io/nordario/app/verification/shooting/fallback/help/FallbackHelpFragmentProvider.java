/*
 * Wraps one ShootingFallbackHelpDialogFragment as a Kotlin no-argument function. Every invoke
 * returns the same instance that was passed to the constructor, with no lookup or copy.
 */
package io.nordario.app.verification.shooting.fallback.help;

import kotlin.jvm.functions.Function0;

public final class FallbackHelpFragmentProvider implements Function0 {
    public final ShootingFallbackHelpDialogFragment fragment;

    public FallbackHelpFragmentProvider(ShootingFallbackHelpDialogFragment shootingFallbackHelpDialogFragment) {
        this.fragment = shootingFallbackHelpDialogFragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
