/*
 * Returns the same StopVerificationFragment on every invocation, so code expecting a no-argument
 * Kotlin function receives the instance captured at construction.
 */
package io.nordario.app.verification.stop;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;

public final class FragmentProvider implements Function0<StopVerificationFragment> {
    public final StopVerificationFragment fragment;

    public FragmentProvider(
            @NonNull StopVerificationFragment fragment
    ) {
        this.fragment = fragment;
    }

    @Override
    public final StopVerificationFragment invoke() {
        return fragment;
    }
}
