/*
 * Wraps the camera selfie fragment as a no-argument Kotlin function that returns that same
 * instance on every call.
 */
package io.nordario.app.verification.shooting.normal.selfie;

import kotlin.jvm.functions.Function0;

public final class SelfieFragmentProvider implements Function0 {
    public final ShootingNormalCameraSelfieFragment fragment;

    public SelfieFragmentProvider(final ShootingNormalCameraSelfieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
