/*
 * A Kotlin no-argument function that returns the ShootingNormalCameraFrontBackFragment it was
 * built with. It does no lookup, so each invoke gives back that same instance, typed as the
 * fragment rather than as Object.
 */
package io.nordario.app.verification.shooting.normal.frontback;

import kotlin.jvm.functions.Function0;

public final class FrontBackCameraFragmentProvider implements Function0<ShootingNormalCameraFrontBackFragment> {
    public final ShootingNormalCameraFrontBackFragment fragment;

    public FrontBackCameraFragmentProvider(ShootingNormalCameraFrontBackFragment shootingNormalCameraFrontBackFragment) {
        this.fragment = shootingNormalCameraFrontBackFragment;
    }

    @Override
    public final ShootingNormalCameraFrontBackFragment invoke() {
        return this.fragment;
    }
}
