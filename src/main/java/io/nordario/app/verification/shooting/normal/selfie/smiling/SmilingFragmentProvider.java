/*
 * Supplies the smiling-selfie fragment as a typed no-argument Kotlin function. Every call returns
 * the same instance, so callers get it without a cast.
 */
package io.nordario.app.verification.shooting.normal.selfie.smiling;

import kotlin.jvm.functions.Function0;

public final class SmilingFragmentProvider implements Function0<ShootingNormalCameraSelfieSmilingFragment> {
    public final ShootingNormalCameraSelfieSmilingFragment fragment;

    public SmilingFragmentProvider(final ShootingNormalCameraSelfieSmilingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ShootingNormalCameraSelfieSmilingFragment invoke() {
        return this.fragment;
    }
}
