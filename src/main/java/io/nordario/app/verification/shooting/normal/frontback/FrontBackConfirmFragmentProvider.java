/*
 * A Kotlin no-argument function that hands back the ShootingNormalCameraFrontBackConfirmFragment
 * given at construction. Each invoke returns that same instance with no lookup, typed as the
 * fragment itself.
 */
package io.nordario.app.verification.shooting.normal.frontback;

import kotlin.jvm.functions.Function0;

public final class FrontBackConfirmFragmentProvider implements Function0<ShootingNormalCameraFrontBackConfirmFragment> {
    public final ShootingNormalCameraFrontBackConfirmFragment fragment;

    public FrontBackConfirmFragmentProvider(ShootingNormalCameraFrontBackConfirmFragment shootingNormalCameraFrontBackConfirmFragment) {
        this.fragment = shootingNormalCameraFrontBackConfirmFragment;
    }

    @Override
    public final ShootingNormalCameraFrontBackConfirmFragment invoke() {
        return this.fragment;
    }
}
