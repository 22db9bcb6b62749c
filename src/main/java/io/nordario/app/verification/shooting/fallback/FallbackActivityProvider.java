package io.nordario.app.verification.shooting.fallback;

import kotlin.jvm.functions.Function0;

/**
 * requireActivity throws IllegalStateException when the fragment is not attached to an activity.
 */
public final class FallbackActivityProvider implements Function0 {
    public final ShootingFallBackFragment fragment;

    public FallbackActivityProvider(ShootingFallBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity();
    }
}
